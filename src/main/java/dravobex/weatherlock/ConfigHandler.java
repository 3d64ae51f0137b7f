package dravobex.weatherlock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigHandler {

	private Plugin plugin;
    private String name;
    private String path;
    private FileConfiguration config = null;
    private File configFile = null;


    /**
* A config class to easily make and get a config.
* File will be created at the specified path, make the name without extension.
*
* @param plugin This is the main class instance of your plugin.
* @param name The name of the file you're making. Without the extension.
* @param path This is the directory the config file will be in.
*/
    public ConfigHandler(Plugin plugin, String name, String path)
    {
            this.plugin = plugin;
            this.name = name;
            this.path = path;
    }

    /**
* A config class to easily make and get a config.
* File will be created at default plugin data folder of the plugin who called, make the name without extension.
*
* @param plugin This is the main class instance of your plugin.
* @param name The name of the file you're making. Without the extension.
*/
    public ConfigHandler(Plugin plugin, String name)
    {
            this(plugin, name, plugin.getDataFolder().getPath());
    }


    /**
* Gets the config, loading it on first use.
*/
    public FileConfiguration get()
    {
            if (config == null)
                    reload();
            return config;
    }

    /**
* Reloads the config.
*/
    public void reload()
    {
            if (configFile == null)
                    configFile = new File(path, name + ".yml");
            config = YamlConfiguration.loadConfiguration(configFile);

            InputStream defConfigStream = plugin.getResource(name + ".yml");
            if (defConfigStream != null)
            {
                    config.setDefaults(YamlConfiguration.loadConfiguration(defConfigStream));
            }
    }

    /**
* Sets a value in the config. Automatically saves when done.
*/
    public void set(String path, boolean value) {
            get().set(path, value);
            save();
    }

    /**
* Saves the config.
*/
    public void save()
    {
            if (config == null || configFile == null)
            {
                    return;
            }
            try
            {
                    get().save(configFile);
            }
            catch (IOException ex)
            {
                    plugin.getLogger().severe("Could not save config '" + name + ".yml'!\n" + ex.getMessage());
            }
    }
}
