// Stand-in for the Bukkit API (no registry serves it): a task that the server runs after some ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * No task is returned and a second call schedules again, whereas Bukkit throws when a task is
	 * already scheduled.
	 */
	public void runTaskLater(Plugin plugin, long delay) {
		((CraftServer) Bukkit.getServer()).schedule(this, delay);
	}
}
