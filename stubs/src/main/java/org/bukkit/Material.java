// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material {
	TNT, BEDROCK, END_CRYSTAL, STICK;

	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) return material;
		}
		return null;
	}
}
