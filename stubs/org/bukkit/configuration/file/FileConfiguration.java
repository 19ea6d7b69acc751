// Stand-in for the Bukkit API's FileConfiguration: hands each call on to the served org.bspfsystems yamlconfiguration library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

/**
 * Unlike Bukkit's abstract FileConfiguration, this stub is a concrete class that forwards calls to
 * another YAML library.
 */
public class FileConfiguration {
	private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
		this.yaml = yaml;
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public String getString(String path) {
		return yaml.getString(path);
	}

	public boolean contains(String path) {
		return yaml.contains(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void addDefault(String path, Object value) {
		yaml.addDefault(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		yaml.setDefaults(defaults.yaml);
	}

	/** Creates the file's folders first, as Bukkit does. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		yaml.save(file);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		public Options copyDefaults(boolean value) {
			yaml.getOptions().setCopyDefaults(value);
			return this;
		}

		public boolean copyDefaults() {
			return yaml.getOptions().getCopyDefaults();
		}
	}
}
