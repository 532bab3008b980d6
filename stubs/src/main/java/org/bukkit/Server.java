// Stand-in for the Bukkit API of a Minecraft server; its main is the host runner that loads the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's Server is an interface with no such loader; this one builds plugin.yml's main class
	 * and enables it.
	 */
	public static JavaPlugin load(File folder) throws Exception {
		Map<String, Object> description = FileConfiguration.load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.get("name")));
		// Each load installs a new Server and with it an empty PluginManager, whereas Bukkit lets
		// the server be set only once.
		Bukkit.setServer(new Server());
		plugin.onEnable();
		return plugin;
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load(new File("."));
		Map<String, Player> players = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split(" +");
			CommandSender sender = Bukkit.getConsoleSender();
			if (words[0].endsWith(":") && words.length > 1) {
				sender = players.computeIfAbsent(words[0].substring(0, words[0].length() - 1), Player::new);
				words = Arrays.copyOfRange(words, 1, words.length);
			}
			PluginCommand command = words[0].startsWith("/") ? plugin.getCommand(words[0].substring(1)) : null;
			if (command != null) {
				command.execute(sender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (words[0].equals("op") && words.length == 2 && sender == Bukkit.getConsoleSender()) {
				players.computeIfAbsent(words[1], Player::new).setOp(true);
				System.out.println(words[1] + " is now an op");
			} else if (words[0].equals("craft") && words.length == 2 && sender instanceof Player) {
				Material material = Material.matchMaterial(words[1]);
				if (material == null) {
					System.out.println("Unknown material: " + words[1]);
					continue;
				}
				CraftItemEvent event = new CraftItemEvent((Player) sender, new Recipe(new ItemStack(material)));
				Bukkit.getServer().getPluginManager().callEvent(event);
				System.out.println("Craft of " + material + (event.isCancelled() ? " cancelled" : " went through"));
			} else if (!line.trim().isEmpty()) {
				System.out.println("Cannot read: " + line);
			}
		}
		plugin.onDisable();
	}
}
