// Stand-in for the Bukkit API's JavaPlugin and its loader: the plug-in that plugin.yml names, its data folder plugins/<name> and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private static PluginDescriptionFile loading;
	private static Server loadingServer;

	// set before a subclass's fields, so that they may use them
	private final PluginDescriptionFile description = loading;
	private final Server server = loadingServer;
	private FileConfiguration config;

	/** Reads plugin.yml and creates the class it names as main. */
	public static JavaPlugin load(Server server) throws ReflectiveOperationException {
		loading = new PluginDescriptionFile(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		loadingServer = server;
		return (JavaPlugin) Class.forName(loading.getMain()).getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	/** Where the plug-in's classes were loaded from. */
	public File getFile() {
		return new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/** Copies a bundled resource into the data folder, unless it is there and replace is false. */
	public void saveResource(String name, boolean replace) {
		File file = new File(getDataFolder(), name);
		if (file.exists() && !replace) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream stream = getResource(name)) {
			Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Loads config.yml from the data folder, with the bundled config.yml as its defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}
}
