// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	@Override
	public void save(File file) throws IOException {
		copyDefaults();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = header == null ? "" : "# " + header + "\n";
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text + new Yaml(options).dump(values));
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		}
		catch (IOException ex) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		// Text that is not valid YAML throws here, whereas Bukkit logs the error and still returns
		// a configuration.
		Map<String, Object> loaded = new Yaml().load(stream);
		if (loaded != null)
			config.values = loaded;
		return config;
	}
}
