// Stand-in for authlib's GameProfile (not served by any registry): a player's name and properties.
package com.mojang.authlib;

import java.util.UUID;

import com.mojang.authlib.properties.PropertyMap;

public class GameProfile {

	private final String name;
	private final PropertyMap properties = new PropertyMap();

	/**
	 * The id is dropped here and there is no getId, unlike authlib's GameProfile, which keeps it.
	 */
	public GameProfile(UUID id, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
