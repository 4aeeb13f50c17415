// Stand-in for the Bukkit API (no registry serves it): a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {

	/**
	 * Abstract here; Bukkit's FileConfiguration saves the file itself through saveToString.
	 */
	public abstract void save(File file) throws IOException;
}
