// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public enum ChatColor
{
	BLUE('9'), DARK_AQUA('3'), GREEN('a'), RED('c'), UNDERLINE('n'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
