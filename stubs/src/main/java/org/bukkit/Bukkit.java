// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static Server server;

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
