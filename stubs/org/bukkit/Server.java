// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender("CONSOLE");
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder, String... worldNames) throws ReflectiveOperationException {
		for (String name : worldNames)
			worlds.add(new World(name, name.endsWith("_nether") ? World.Environment.NETHER : World.Environment.NORMAL, pluginManager));
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public World getWorld(String name) {
		return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit's Server is an interface with no such method. Here one console line is run, and false
	 * is returned only for stop, which ends the loop in main.
	 */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +");
		CommandSender sender = console;
		if (words[0].equals("stop"))
			return false;
		if (words[0].equals("weather") && words.length == 3 && getWorld(words[1]) != null) {
			World world = getWorld(words[1]);
			if (words[2].equals("storm"))
				world.setThundering(true);
			else
				world.setStorm(words[2].equals("rain"));
			System.out.println(world.getName() + ": rain " + world.hasStorm() + ", thunder " + world.isThundering());
			return true;
		}
		if (words[0].startsWith("@")) {
			// Players exist only after a line names them with @, and they always stand in the
			// first world, while Bukkit's getPlayerExact finds players who are online.
			sender = players.computeIfAbsent(words[0].substring(1), name -> new Player(name, worlds.get(0)));
			words = Arrays.copyOfRange(words, 1, words.length);
		}
		String command = words.length == 0 ? null : description.getCommand(words[0]);
		if (command == null)
			System.out.println("Unknown command");
		else
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args.length == 0 ? new String[] { "world" } : args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.plugin.onDisable();
	}
}
