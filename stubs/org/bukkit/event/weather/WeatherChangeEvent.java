// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.event.weather;

import org.bukkit.World;

public class WeatherChangeEvent extends WeatherEvent
{
	public WeatherChangeEvent(World world, boolean to) {
		super(world, to);
	}

	public boolean toWeatherState() {
		return to;
	}
}
