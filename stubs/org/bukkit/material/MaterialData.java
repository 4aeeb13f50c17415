// Stand-in for the Bukkit API (no registry serves it): a material with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	@Override
	public String toString() {
		return type + "(" + data + ")";
	}
}
