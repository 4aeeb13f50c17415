// Stand-in for the Bukkit API (no registry serves it): one block of the world and the skull it may hold.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

import com.mojang.authlib.GameProfile;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	GameProfile profile;
	BlockFace rotation = BlockFace.NORTH;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.getModX() * distance, y, z + face.getModZ() * distance);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		profile = null;
	}

	public BlockState getState() {
		return type == Material.SKULL ? new Skull(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		// Unlike Bukkit's, gives x y z and type, and for a skull also its facing and first
		// textures value.
		return x + " " + y + " " + z + " " + type + (type == Material.SKULL ? " facing " + rotation + " texture " + (profile == null ? "none" : profile.getProperties().get("textures").iterator().next().getValue()) : "");
	}
}
