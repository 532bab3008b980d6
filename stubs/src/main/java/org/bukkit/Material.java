// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.Locale;

public enum Material {
	TNT, BEDROCK, END_CRYSTAL, STICK;

	public static Material matchMaterial(String name) {
		return getMaterial(name.toUpperCase(Locale.ROOT));
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) return material;
		}
		return null;
	}
}
