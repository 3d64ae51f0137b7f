// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.event.weather;

import org.bukkit.World;

public class ThunderChangeEvent extends WeatherEvent
{
	public ThunderChangeEvent(World world, boolean to) {
		super(world, to);
	}

	public boolean toThunderState() {
		return to;
	}
}
