// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.event.weather.WeatherEvent;
import org.bukkit.plugin.PluginManager;

public class World
{
	public enum Environment { NORMAL, NETHER }

	private final String name;
	private final Environment environment;
	private final PluginManager pluginManager;
	/**
	 * No weather timer runs here, unlike a Bukkit world, so rain and thunder change only through
	 * these setters.
	 */
	private boolean storm;
	private boolean thundering;

	public World(String name, Environment environment, PluginManager pluginManager) {
		this.name = name;
		this.environment = environment;
		this.pluginManager = pluginManager;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public boolean hasStorm() {
		return storm;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setStorm(boolean storm) {
		if (allowed(new WeatherChangeEvent(this, storm)))
			this.storm = storm;
	}

	public void setThundering(boolean thundering) {
		if (allowed(new ThunderChangeEvent(this, thundering)))
			this.thundering = thundering;
	}

	private boolean allowed(WeatherEvent event) {
		pluginManager.callEvent(event);
		return !event.isCancelled();
	}
}
