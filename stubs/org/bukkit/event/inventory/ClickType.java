// Stand-in for the Bukkit API (no registry serves it): the ways to click a slot.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT, RIGHT, SHIFT_RIGHT, MIDDLE
}
