// Stand-in for the Bukkit API (no registry serves it): a place in a world and the way it faces.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

	private final World world;
	private final double x, y, z;
	private final float yaw;

	/**
	 * Pitch is dropped; Bukkit's Location keeps it.
	 */
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public float getYaw() {
		return yaw;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
