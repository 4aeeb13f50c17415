// Stand-in for the Bukkit API (no registry serves it): the kinds of skull.
package org.bukkit;

public enum SkullType {
	/**
	 * Only PLAYER here; Bukkit's SkullType has other kinds too.
	 */
	PLAYER
}
