// Stand-in for the Bukkit API (no registry serves it): a stack of items; getItemMeta() hands out a copy.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		durability = damage;
	}

	public Material getType() {
		return type;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	/** Null for AIR, a SkullMeta for SKULL_ITEM. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		if (meta == null) {
			return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
		}
		return meta.clone();
	}

	/**
	 * This always returns true without checking that the meta fits the material, whereas Bukkit
	 * returns false for meta it cannot apply.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}
}
