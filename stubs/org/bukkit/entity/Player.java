// Stand-in for the Bukkit API's Player: a player of the stand-in server, holding the permissions given at join; what he is told prints as [name] text.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final Server server;

	public Player(String name, List<String> permissions, Server server) {
		this.name = name;
		this.permissions = permissions;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOnline() {
		return server.getOnlinePlayers().contains(this);
	}

	public Server getServer() {
		return server;
	}

	public Location getLocation() {
		return new Location();
	}

	public World getWorld() {
		return new World();
	}
}
