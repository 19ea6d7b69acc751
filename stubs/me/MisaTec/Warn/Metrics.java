// Stand-in for the Metrics class that sends usage statistics to a statistics server; no such server is here.
package me.MisaTec.Warn;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
		System.out.println("Metrics: no statistics server is here, nothing was sent");
	}
}
