// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.event;

public interface Listener
{
}
