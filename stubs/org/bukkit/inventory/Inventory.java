// Stand-in for the Bukkit API (no registry serves it): a window of slots with its title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryType type;
	private final String title;
	private ItemStack[] items;

	public Inventory(InventoryHolder owner, InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		items = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Fills the first empty slots; what finds no room is handed back by its place in the arguments. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int slot = 0;
			while (slot < items.length && items[slot] != null) {
				slot++;
			}
			if (slot < items.length) {
				items[slot] = add[i];
			} else {
				left.put(i, add[i]);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		items = contents.clone();
	}

	public void clear() {
		items = new ItemStack[items.length];
	}
}
