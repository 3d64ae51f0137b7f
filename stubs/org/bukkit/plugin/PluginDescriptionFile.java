// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
	private final Map<String, Object> values;

	public PluginDescriptionFile(InputStream stream) {
		values = new Yaml().load(stream);
	}

	public String getName() {
		// A missing key gives the text "null", whereas Bukkit refuses a plugin.yml that lacks
		// name, main or version.
		return String.valueOf(values.get("name"));
	}

	public String getMain() {
		return String.valueOf(values.get("main"));
	}

	public String getVersion() {
		return String.valueOf(values.get("version"));
	}

	public String getWebsite() {
		return String.valueOf(values.get("website"));
	}

	@SuppressWarnings("unchecked")
	public String getCommand(String label) {
		Map<String, Map<String, List<String>>> commands = (Map<String, Map<String, List<String>>>) values.get("commands");
		for (String name : commands.keySet()) {
			if (name.equalsIgnoreCase(label) || commands.get(name).get("aliases").stream().anyMatch(label::equalsIgnoreCase))
				return name;
		}
		return null;
	}
}
