// Stand-in for the Bukkit API (no registry serves it): the kinds of window, with their size and title.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27, "Chest"), ANVIL(3, "Repairing");

	private final int size;
	private final String title;

	InventoryType(int size, String title) {
		this.size = size;
		this.title = title;
	}

	public int getDefaultSize() {
		return size;
	}

	public String getDefaultTitle() {
		return title;
	}
}
