// Stand-in for the Bukkit API (no registry serves it): what a plug-in offers the code around it.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

	Server getServer();

	PluginDescriptionFile getDescription();

	Logger getLogger();

	File getDataFolder();

	void saveResource(String resourcePath, boolean replace);

	InputStream getResource(String filename);
}
