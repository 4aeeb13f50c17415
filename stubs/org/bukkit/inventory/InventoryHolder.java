// Stand-in for the Bukkit API (no registry serves it): whoever owns a window.
package org.bukkit.inventory;

public interface InventoryHolder {
}
