// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender, HumanEntity {
	private final String name;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Grants every permission name exactly when the player is op, where Bukkit resolves each
	 * permission through its settings and defaults.
	 */
	public boolean hasPermission(String name) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void closeInventory() {
		System.out.println("[" + name + "] inventory closed");
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		System.out.println("[" + name + "] title: " + title + ", subtitle: " + subtitle + ", ticks: " + fadeIn + "/" + stay + "/" + fadeOut);
	}
}
