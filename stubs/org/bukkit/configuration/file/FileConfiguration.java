// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration
{
	public class Options
	{
		public void header(String value) {
			header = value;
		}

		public void copyDefaults(boolean value) {
			copyDefaults = value;
		}
	}

	protected Map<String, Object> values = new LinkedHashMap<String, Object>();
	protected String header;
	protected boolean copyDefaults;
	private FileConfiguration defaults;

	public Options options() {
		return new Options();
	}

	public abstract void save(File file) throws IOException;

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * A missing path gives null here without looking at the defaults, unlike Bukkit, whose get
	 * falls back to the default value.
	 */
	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : defaults != null && defaults.getBoolean(path);
	}

	public void addDefault(String path, Object value) {
		if (defaults == null)
			defaults = new YamlConfiguration();
		defaults.set(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	protected void copyDefaults() {
		if (copyDefaults && defaults != null)
			copy(defaults.values, "");
	}

	private void copy(Map<?, ?> from, String prefix) {
		for (Map.Entry<?, ?> entry : from.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map)
				copy((Map<?, ?>) entry.getValue(), path + ".");
			else if (get(path) == null)
				set(path, entry.getValue());
		}
	}
}
