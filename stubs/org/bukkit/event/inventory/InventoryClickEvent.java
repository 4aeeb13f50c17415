// Stand-in for the Bukkit API (no registry serves it): a click on a slot of the open window.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player player;
	private final Inventory inventory;
	private final int slot;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(Player player, Inventory inventory, int slot, ClickType click) {
		this.player = player;
		this.inventory = inventory;
		this.slot = slot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() {
		return player;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Null for an empty slot. */
	public ItemStack getCurrentItem() {
		// The raw slot indexes only this one inventory here, so a slot past its size throws,
		// whereas Bukkit reads slots beyond the top window from the player's inventory.
		return inventory.getItem(slot);
	}

	public int getRawSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
