// Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says of the plug-in.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
	private final YamlConfiguration yml;

	public PluginDescriptionFile(InputStream stream) {
		yml = YamlConfiguration.loadConfiguration(stream);
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getMain() {
		return yml.getString("main");
	}

	/** The usage of a command that plugin.yml declares, null for one it does not declare. */
	public String getUsage(String command) {
		return yml.getString("commands." + command + ".usage");
	}
}
