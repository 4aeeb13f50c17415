/*
 * Loads heads.yml from the plugin's data folder into one static configuration that all callers
 * share. The bundled heads.yml is copied out when the file is missing, and is also attached as
 * defaults. saveHeads writes the shared object to disk, so getHeads or reloadHeads must have run
 * first.
 */
package me.CymeVo.Things;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Configs {

	static FileConfiguration HeadsConfig = null;
	static File HeadsFile = null;

	public static FileConfiguration getHeads(Plugin plugin) {
		// Only the first call reads the file. Later calls return the same object until reloadHeads
		// replaces it.
		if (HeadsConfig == null) {
			reloadHeads(plugin);
		}
		return HeadsConfig;
	}

	public static void saveHeads(Plugin plugin) {
		try {
			HeadsConfig.save(HeadsFile);
		} catch (IOException e) {
			plugin.getLogger().log(Level.SEVERE, "Couldn't save File to " + HeadsFile.getName(), e);
		}
		// Re-reading after the save rebuilds the object from what actually landed on disk.
		reloadHeads(plugin);
	}

	public static void reloadHeads(Plugin plugin) {
		HeadsFile = new File(plugin.getDataFolder(), "heads.yml");
		if (!HeadsFile.exists()) {
			// Passing false means an existing file is never overwritten.
			plugin.saveResource("heads.yml", false);
		}
		HeadsConfig = YamlConfiguration.loadConfiguration(HeadsFile);
		InputStream defPlayerData = plugin.getResource("heads.yml");
		if (defPlayerData != null) {
			// Keys missing from the disk file fall back to the bundled values.
			HeadsConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defPlayerData)));
		}
	}
}
