/*
 * Opens an anvil window for one player with preset items and turns every click inside it into an
 * AnvilClickEvent for the caller's handler. The inner listener is registered only while the window
 * is in use: open builds the inventory and registers it, and destroy unregisters it and clears
 * inv, after which both handlers return early. Items must be given through setSlot before open,
 * because open copies the map into the new window once.
 */
package me.CymeVo.Things;

import java.util.HashMap;

import me.CymeVo.Main.CustomHeads;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Text input through an anvil window: the player renames the item of the left slot, and every
 * click in the window is handed to the handler with the clicked slot and the clicked item's name.
 */
public class AnvilGUI {
	
	public enum AnvilSlot {
		INPUT_LEFT(0), INPUT_RIGHT(1), OUTPUT(2);
		
		private int slot;
		
		AnvilSlot(int slot) {
			this.slot = slot;
		}
		
		public int getSlot() {
			return slot;
		}
		
		/**
		 * Linear search over the three constants; any raw slot outside 0–2, such as the player's
		 * own inventory under the anvil, gives null, and the handler receives that null as the
		 * slot.
		 */
		public static AnvilSlot bySlot(int slot) {
			for(AnvilSlot anvilslot : values()) {
				if(anvilslot.slot == slot) {
					return anvilslot;
				}
			}
			return null;
		}
	}
	
	public interface AnvilClickEventHandler {
		void onAnvilClick(AnvilClickEvent event);
	}
	
	/**
	 * The window closes and is forgotten after the handler unless it says otherwise.
	 */
	public static class AnvilClickEvent {
		private AnvilSlot slot;
		private String name;
		private boolean close = true;
		private boolean destroy = true;
		
		public AnvilClickEvent(AnvilSlot slot, String name) {
			this.slot = slot;
			this.name = name;
		}
		
		public AnvilSlot getSlot() {
			return slot;
		}
		
		public String getName() {
			return name;
		}
		
		public boolean getWillClose() {
			return close;
		}
		
		public void setWillClose(boolean close) {
			this.close = close;
		}
		
		public boolean getWillDestroy() {
			return destroy;
		}
		
		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}
	}
	
	private Player player;
	private AnvilClickEventHandler handler;
	private HashMap<AnvilSlot, ItemStack> items = new HashMap<>();
	private Inventory inv;
	private Listener listener = new Listener() {
		
		@EventHandler
		public void onInventoryClick(InventoryClickEvent e) {
			// While registered, this listener sees clicks in every inventory; only the anvil built
			// in open is handled, and a null inv means the window is already destroyed.
			if(inv == null || !e.getInventory().equals(inv)) {
				return;
			}
			// Cancelling stops items from moving in or out; the typed text is read from the
			// clicked item's meta instead.
			e.setCancelled(true);
			
			ItemMeta meta = e.getCurrentItem() == null ? null : e.getCurrentItem().getItemMeta();
			// An empty slot or an item without a display name gives "", so the handler never gets
			// a null name; in the output slot the name is the renamed item's.
			AnvilClickEvent clickEvent = new AnvilClickEvent(AnvilSlot.bySlot(e.getRawSlot()), meta == null || meta.getDisplayName() == null ? "" : meta.getDisplayName());
			handler.onAnvilClick(clickEvent);
			
			// A window the handler opened has already closed and forgotten the anvil; it stays open.
			if(clickEvent.getWillClose() && inv != null) {
				player.closeInventory();
			}
			if(clickEvent.getWillDestroy()) {
				destroy();
			}
		}
		
		@EventHandler
		public void onInventoryClose(InventoryCloseEvent e) {
			if(inv != null && e.getInventory().equals(inv)) {
				destroy();
			}
		}
	};
	
	public AnvilGUI(Player player, AnvilClickEventHandler handler) {
		this.player = player;
		this.handler = handler;
	}
	
	public void setSlot(AnvilSlot slot, ItemStack item) {
		items.put(slot, item);
	}
	
	public void open() {
		inv = Bukkit.createInventory(player, InventoryType.ANVIL);
		for(AnvilSlot slot : items.keySet()) {
			inv.setItem(slot.getSlot(), items.get(slot));
		}
		player.openInventory(inv);
		// Each AnvilGUI registers its own listener object, so destroy removes only this one and
		// other open anvils keep working.
		Bukkit.getPluginManager().registerEvents(listener, CustomHeads.plugin);
	}
	
	private void destroy() {
		// unregisterAll(listener) detaches this listener from every event type; clearing inv makes
		// anything still in flight return early.
		HandlerList.unregisterAll(listener);
		inv = null;
	}
}
