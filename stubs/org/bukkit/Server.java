// Stand-in for the Bukkit API (no registry serves it): what the plug-in asks of its server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Only two members here, out of Bukkit's much larger Server interface.
 */
public interface Server {

	ConsoleCommandSender getConsoleSender();

	PluginManager getPluginManager();
}
