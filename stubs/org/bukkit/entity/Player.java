// Stand-in for the Bukkit API (no registry serves it): a player on the console server, who prints what
// they get and each window they open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A class here, where Bukkit's Player is an interface.
 */
public class Player extends HumanEntity implements CommandSender, InventoryHolder {

	private final String name;
	private final List<String> permissions;
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory window;

	public Player(String name, List<String> permissions, Location location) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	/** The offline-mode id, the same for a name on every start. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** "*" holds every permission. */
	public boolean hasPermission(String permission) {
		// Bukkit itself gives "*" no such meaning.
		return permissions.contains("*") || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** The window open now, or null (the console's way to look; not a Bukkit member). */
	public Inventory getWindow() {
		return window;
	}

	/** A window still open is closed first, with its close event. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		// No InventoryOpenEvent is fired here, unlike Bukkit.
		window = inventory;
		CraftServer.printWindow(this, "opens", inventory);
	}

	public void closeInventory() {
		if (window != null) {
			Inventory closed = window;
			window = null;
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
		}
	}

	/**
	 * Does nothing here; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
