// Stand-in for the Bukkit API (no registry serves it): the static door to the one running server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static CraftServer server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(CraftServer server) {
		// Replaces any server already set; Bukkit throws when one is.
		Bukkit.server = server;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Takes any size; Bukkit rejects a chest size that is not a multiple of 9.
		return new Inventory(owner, InventoryType.CHEST, size, title);
	}

	public static Inventory createInventory(InventoryHolder owner, InventoryType type) {
		return new Inventory(owner, type, type.getDefaultSize(), type.getDefaultTitle());
	}
}
