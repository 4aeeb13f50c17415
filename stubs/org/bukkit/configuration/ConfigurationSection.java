// Stand-in for the Bukkit API (no registry serves it): values by dotted path, a nested section a dot.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		Object value = map.get(dot < 0 ? path : path.substring(0, dot));
		if (dot < 0) {
			return value;
		}
		return value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(path.substring(dot + 1)) : null;
	}

	/** A section gives its text form, never null, as in Bukkit. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/** Null removes the key; a path through missing sections makes them. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		Object section = map.get(path.substring(0, dot));
		if (!(section instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			section = new ConfigurationSection();
			map.put(path.substring(0, dot), section);
		}
		((ConfigurationSection) section).set(path.substring(dot + 1), value);
	}

	/** The keys of this section alone (the plug-in asks for no deeper ones). */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/**
	 * Not a Bukkit member: loads parsed YAML, each nested map becoming a section and each null
	 * value left out.
	 */
	protected void read(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.read((Map<?, ?>) value);
				value = section;
			}
			if (value != null) {
				map.put(String.valueOf(entry.getKey()), value);
			}
		}
	}

	/**
	 * Not a Bukkit member: gives the values with sections turned back into plain maps, for
	 * YamlConfiguration.save.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<>();
		map.forEach((key, value) -> values.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return values;
	}
}
