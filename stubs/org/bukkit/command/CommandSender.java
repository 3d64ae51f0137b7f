// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.command;

import java.util.Set;

public class CommandSender
{
	private final String name;
	public Set<String> permissions;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(message.replaceAll("§.", ""));
	}

	public boolean hasPermission(String permission) {
		// A null set grants every permission, while Bukkit checks each node against the sender's
		// grants and permission defaults.
		return permissions == null || permissions.contains(permission);
	}
}
