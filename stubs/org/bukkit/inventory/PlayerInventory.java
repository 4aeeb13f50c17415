// Stand-in for the Bukkit API (no registry serves it): a player's own slots: the hand and the helmet.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private ItemStack hand = new ItemStack(Material.AIR);
	private ItemStack helmet;

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item == null ? new ItemStack(Material.AIR) : item;
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
}
