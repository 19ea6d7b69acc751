// Stand-in for the Updater class that asks an update server for a newer build of the plug-in; no such server is here.
package me.MisaTec.Warn;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType {
		DEFAULT
	}

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		System.out.println("Updater: no update server is here, nothing was checked");
	}
}
