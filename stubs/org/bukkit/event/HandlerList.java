// Stand-in for the Bukkit API (no registry serves it): unregisters a listener, also during a dispatch.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.getPluginManager().unregisterEvents(listener);
	}
}
