// Stand-in for the Bukkit API (no registry serves it): the materials the plug-in names.
package org.bukkit;

public enum Material {
	/**
	 * Only these constants exist here, far fewer than in Bukkit's Material.
	 */
	AIR, BARRIER, NAME_TAG, PAPER, SKULL, SKULL_ITEM, STAINED_GLASS_PANE, WATCH
}
