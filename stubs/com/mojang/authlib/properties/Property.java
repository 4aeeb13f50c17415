// Stand-in for authlib's Property (not served by any registry): one named value of a profile.
package com.mojang.authlib.properties;

public class Property {

	private final String value;

	/**
	 * The name is dropped and cannot be read back, unlike authlib's Property, which keeps it.
	 */
	public Property(String name, String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
