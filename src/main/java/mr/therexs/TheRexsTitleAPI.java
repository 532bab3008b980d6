/*
 * Sends a player a lone title or subtitle, held seconds×20 ticks, fading in 10 ticks and out 20.
 */
package mr.therexs;

import org.bukkit.entity.Player;

public class TheRexsTitleAPI {

	public static void Title(Player p, String title, int seconds){
		p.sendTitle(title, null, 10, seconds * 20, 20);
	}

	public static void SubTitle(Player p, String subtitle, int seconds){
		p.sendTitle(null, subtitle, 10, seconds * 20, 20);
	}
}
