/*
 * Cancels weather events that a world's lock settings forbid, looking up a boolean at
 * "<world>.<type>", where type is sun, rain or storm, in the plugin's worlds configuration.
 */
package dravobex.weatherlock.listeners;

import dravobex.weatherlock.WeatherLock;

import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WorldListener implements Listener
{
	private WeatherLock plugin;

	public WorldListener(WeatherLock plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		// Rain starting while the world already thunders is checked as storm, and any clearing is
		// checked as sun.
		if (!allows(event.getWorld(), event.toWeatherState() ? (event.getWorld().isThundering() ? "storm" : "rain") : "sun")) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onThunderChange(ThunderChangeEvent event) {
		// Only thunder starting is checked, so thunder can always stop.
		if (event.toThunderState() && !allows(event.getWorld(), "storm")) {
			event.setCancelled(true);
		}
	}

	private boolean allows(World world, String type) {
		return plugin.worldsConfig.get().getBoolean(world.getName() + "." + type);
	}
}
