// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.event.weather;

import org.bukkit.World;

public class WeatherEvent
{
	private final World world;
	protected final boolean to;
	private boolean cancelled;

	public WeatherEvent(World world, boolean to) {
		this.world = world;
		this.to = to;
	}

	public World getWorld() {
		return world;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Only stores the flag here, whereas in Bukkit the server skips a cancelled weather or thunder
	 * change.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
