// Stand-in for the Bukkit API (no registry serves it): a plug-in's main class, its folder, resources and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** The server's call before onEnable (not a Bukkit member). */
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		dataFolder = new File("plugins", description.getName());
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	/** plugins/NAME under the working directory. */
	public File getDataFolder() {
		return dataFolder;
	}

	public PluginCommand getCommand(String name) {
		// Only names from plugin.yml are found here, whereas Bukkit also resolves their aliases.
		return commands.get(name.toLowerCase());
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/** Copies one of the plug-in's own resources into its folder; a file there stays unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		// A file already present is kept silently here, whereas Bukkit logs a warning that it
		// could not save it.
		if (file.exists() && !replace) {
			return;
		}
		try (InputStream in = getResource(resourcePath)) {
			if (in == null) {
				throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
			}
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
