// Stand-in for the Bukkit API (no registry serves it): a skull block's state; the texture lies in the
// private field profile, as in Bukkit.
package org.bukkit.block;

import org.bukkit.SkullType;

import com.mojang.authlib.GameProfile;

public class Skull extends BlockState {

	private GameProfile profile;
	private BlockFace rotation;

	public Skull(Block block) {
		super(block);
		profile = block.profile;
		rotation = block.rotation;
	}

	public void setRotation(BlockFace rotation) {
		this.rotation = rotation;
	}

	/**
	 * Ignored here; Bukkit's Skull changes its type.
	 */
	public void setSkullType(SkullType type) {
	}

	@Override
	public boolean update() {
		block.profile = profile;
		block.rotation = rotation;
		return true;
	}
}
