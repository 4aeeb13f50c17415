// Stand-in for the Bukkit API (no registry serves it): a skull item's meta; the texture lies in the
// private field profile, as in Bukkit.
package org.bukkit.inventory.meta;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {

	private GameProfile profile;

	public String getOwner() {
		return profile == null ? null : profile.getName();
	}

	/**
	 * Any length is accepted here, whereas Bukkit rejects names over 16 characters.
	 */
	public boolean setOwner(String owner) {
		profile = owner == null ? null : new GameProfile(UUID.nameUUIDFromBytes(owner.getBytes()), owner);
		return true;
	}
}
