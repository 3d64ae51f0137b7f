/*
 * Lets players set a world's weather to sun, rain or storm only when per-world flags in worlds.yml
 * allow it, and reports the current weather next to those flags. onEnable builds the message
 * prefix and a ConfigHandler for "worlds". loadConfigs then seeds true defaults for each
 * normal-environment world and saves, before a WorldListener is registered with this instance.
 * onCommand dispatches on argument count: setWeather and checkWeather act on the sender's own
 * world or a named one, while the set subcommand writes a flag through ConfigHandler.set, which
 * saves at once.
 */
package dravobex.weatherlock;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import dravobex.weatherlock.listeners.WorldListener;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WeatherLock extends JavaPlugin 
{	
    /**
     * Static logger shared by onEnable and onDisable, which prefix their lines with the plain
     * name.
     */
    public static final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Coloured form of name, prepended to every message sent to a sender.
	 */
	public String prefix;
	public String name;
	public ConfigHandler worldsConfig;

	public Map<Integer, Sign> signs = new HashMap<Integer, Sign>();
	
	@Override
	public void onDisable() {
        logger.info(name + "Disabled!");
		super.onDisable();
	}
	
	@Override
	public void onEnable() {
		// Must be set before prefix, which is built from it.
		name = "[WL] ";
		prefix = ChatColor.DARK_AQUA + name + ChatColor.RESET;
		// Must exist before loadConfigs, which reads, fills and saves it.
		worldsConfig = new ConfigHandler(this,"worlds");
		
	    loadConfigs();
	    
	    // Runs after loadConfigs, so the worlds config already holds its defaults when the
	    // listener is constructed.
	    getServer().getPluginManager().registerEvents(new WorldListener(this), this);

	    // Log we're enabled and move on.
        logger.info(name + "Enabled!");
		super.onEnable();
	}
	
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Control does not return here; it continues into the branches below, none of which
		// matches more than four arguments, so the call ends at the final return true.
		if (args.length > 4){
			sender.sendMessage(prefix + ChatColor.RED + "Too many arguments!");
			sender.sendMessage(prefix + ChatColor.RED + "If there are spaces in your world name, surround the name in \" quotations marks. (Ex; \"My World\")");
		}
		
		// Null when no online player has the sender's exact name, as for the console; branches
		// that fall back to the sender's own world test this.
		Player player = getServer().getPlayerExact(sender.getName());
		
		if (label.equalsIgnoreCase("weatherlock") || label.equalsIgnoreCase("wl") || label.equalsIgnoreCase("wlock")) {
			// A sender without permission gets no reply, but true is still returned so no usage
			// text is printed.
			if (args.length == 0) {
				if (sender.hasPermission("weatherLock")) {
					sender.sendMessage(prefix + ChatColor.UNDERLINE + "WeatherLock:");
					sender.sendMessage(prefix + "Version: " + this.getDescription().getVersion());
					sender.sendMessage(prefix + "Author: Sam Example");
					sender.sendMessage(prefix + "Website: " + ChatColor.BLUE + this.getDescription().getWebsite());
					sender.sendMessage(prefix + "Type '/weatherlock help' for more help!");
				}
				return true;
			} 
			
			else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					if (sender.hasPermission("weatherLock.help")) {
						sender.sendMessage(prefix + ChatColor.UNDERLINE + "Help:");
						sender.sendMessage(prefix + "WeatherLock uses the aliases /wl and /wlock");
						sender.sendMessage(prefix + "/weatherlock <sun|rain|storm|info> [world]");
						sender.sendMessage(prefix + "/weatherlock set [world] <sun|rain|storm> <true|false>");
						sender.sendMessage(prefix + "/weatherlock reload");
					}
					return true;
				}
				else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("weatherLock.reload")) {
						reloadConfigs();
						sender.sendMessage(prefix + "Configs reloaded!");
					}
					return true;
				}
				else if (player != null){
					// With one argument the target is the player's current world, e.g. "/wl rain"
					// acts on wherever the player stands.
					World world = player.getWorld();
					if (args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("storm")) {
						return setWeather(world, args, sender);
					}
					else if (args[0].equalsIgnoreCase("info")) {
						return checkWeather(world, args, sender);
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. Syntax: /weatherlock <sun|rain|storm|info> [world]");
					}
				}
				else {
					sender.sendMessage(prefix + ChatColor.RED + "Sorry, you must specify a world if you run this command from console.");
				}
			}
			
			else if (args.length == 2) {
				// The world name is taken as typed in the second argument; an unknown name gives
				// the usage error below.
				World world = getServer().getWorld(args[1]);
				if (world != null){
					if (args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("storm")) {
						return setWeather(world, args, sender);
					}
					else if (args[0].equalsIgnoreCase("info")) {
						return checkWeather(world, args, sender);
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. Syntax: /weatherlock <sun|rain|storm|info> [world]");
					}
				}
				else {
					sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. Syntax: /weatherlock <sun|rain|storm|info> [world]");
					sender.sendMessage(prefix + ChatColor.RED + "If there are spaces in your world name, surround the name in \" quotations marks. (Ex; \"My World\")");
				}
			}
			
			else if (args.length == 4) {
				// Example: "/wl set world rain false" writes world.rain = false and saves the file
				// immediately through ConfigHandler.set.
				if (args[0].equalsIgnoreCase("set")) {
					if (!sender.hasPermission("weatherLock.set")) return true;
					if (getServer().getWorld(args[1]) != null && (args[2].equalsIgnoreCase("sun") || args[2].equalsIgnoreCase("rain") || args[2].equalsIgnoreCase("storm")) && (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) ) {
						worldsConfig.set(args[1] + "." + args[2], args[3].equalsIgnoreCase("true"));
						sender.sendMessage(prefix + "Set weathertype " + args[2] + " to " + args[3] + " in \"" + args[1] + "\"");
						return true;
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. Syntax: /weatherlock set [world] <sun|rain|storm> <true|false>");
					}
				}
				// Reached when the first argument is not "set" or when the set arguments failed
				// validation.
				sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. See /weatherlock help for command information.");
			}
		
			else if (args.length == 3) {
				// The three-argument form of set uses the player's current world in place of a
				// named one.
				if (args[0].equalsIgnoreCase("set")) {
					if (!sender.hasPermission("weatherLock.set")) return true;
					if (player != null) {
						String worldName = player.getWorld().getName();
						if (args[1].equalsIgnoreCase("sun") || args[1].equalsIgnoreCase("rain") || args[1].equalsIgnoreCase("storm")) {
							if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
								worldsConfig.set(worldName + "." + args[1], args[2].equalsIgnoreCase("true"));
								sender.sendMessage(prefix + "Set weathertype " + args[1] + " to " + args[2] + " in \"" + worldName + "\"");
								return true;
							}
						}
						else {
							sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. Syntax: /weatherlock set [world] <sun|rain|storm> <true|false>");
						}
					}
					else {
						sender.sendMessage(prefix + ChatColor.RED + "Sorry, you must specify a world if you run this command from console.");
					}
				}
				else {
					sender.sendMessage(prefix + ChatColor.RED + "Incorrect command parameters. See /weatherlock help for command information.");
				}
			}
		}
		// Every path returns true, so the server never prints the command's usage string.
		return true;
    }

	/**
	 * Combines the live weather from getWeather with the configured flags from getWeatherConfig;
	 * senders without permission get no reply.
	 */
	private boolean checkWeather(World world, String[] args, CommandSender sender) {
		if (sender.hasPermission("weatherLock.check")) {
			sender.sendMessage(prefix + "It's currently " + getWeather(world) + ". " + getWeatherConfig(world) + ChatColor.RESET + ".");
		}
		return true;
	}

	private boolean setWeather(World world, String[] args, CommandSender sender) {
		// Permission is per weather type, e.g. weatherLock.storm. The flag is read with
		// getBoolean, which yields false for a missing key, so a world that loadConfigs never
		// seeded refuses every type.
		if (sender.hasPermission("weatherLock." + args[0].toLowerCase())) {
			if (!worldsConfig.get().getBoolean(world.getName() + "." + args[0].toLowerCase())) {
				sender.sendMessage(prefix + ChatColor.RED + "Weather can't be set to " + args[0].toLowerCase() + " in \"" + world.getName() + "\"");
				return true;
			}
			// setStorm controls precipitation and setThundering adds thunder, so "storm" needs
			// both true and "sun" clears both.
			if (args[0].equalsIgnoreCase("sun")) {
				world.setThundering(false);
				world.setStorm(false);
			}
			else if (args[0].equalsIgnoreCase("rain")) {
				world.setThundering(false);
				world.setStorm(true);
			}
			else if (args[0].equalsIgnoreCase("storm")) {
				world.setThundering(true);
				world.setStorm(true);
			}
			sender.sendMessage(prefix + "Weather set to " + args[0].toLowerCase() + " in: " + world.getName());
		}
		return true;
	}
	
	public void loadConfigs() {
	    // copyDefaults(true) makes the save below write default values into the file alongside any
	    // values already set.
	    getConfig().options().header("Configuration");
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	    
	    worldsConfig.get().options().header("Configuration -> worlds");
	    for (World world: getServer().getWorlds()) {
	    	// Only NORMAL-environment worlds get defaults. addDefault does not replace values
	    	// already in the file, so flags edited with set survive a reload.
	    	if (world.getEnvironment() == World.Environment.NORMAL) {
    			worldsConfig.get().addDefault(world.getName() + ".sun", true);
    			worldsConfig.get().addDefault(world.getName() + ".rain", true);
    			worldsConfig.get().addDefault(world.getName() + ".storm", true);
    		}
	    }
	    worldsConfig.get().options().copyDefaults(true);
	    worldsConfig.save();
	}

	public void reloadConfigs() {
	    // Order matters: both files are re-read from disk first, then loadConfigs re-adds
	    // defaults, picking up worlds loaded since the last load.
	    this.reloadConfig();

	    worldsConfig.reload();

		loadConfigs();
	}
	
	public String getWeather(World world) {
		// Thundering is tested first, so a world with both storm and thunder reads "stormy"; storm
		// without thunder gives "raining".
		if (world.isThundering()) {
			return "stormy";
		}
		else if (world.hasStorm() && !world.isThundering()) {
			return "raining";
		}
		else {
			return "sunny";
		}
	}
	private String getWeatherConfig(World world) {
		String worldName = world.getName();
		// Missing keys read as false, so an unseeded world reports every type as disabled.
		boolean sun = worldsConfig.get().getBoolean(worldName + ".sun");
		boolean rain = worldsConfig.get().getBoolean(worldName + ".rain");
		boolean storm = worldsConfig.get().getBoolean(worldName + ".storm");
		return ChatColor.RESET + "Sun is " + (sun ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled") + ChatColor.RESET + ". " +
			"Rain is " + (rain ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled") + ChatColor.RESET + ". " +
			"Storms are " + (storm ? ChatColor.GREEN + "enabled" : ChatColor.RED + "disabled");
	}
}
