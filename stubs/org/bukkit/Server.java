// Stand-in for a Bukkit server: loads the plug-in from plugin.yml, enables it and reads players' joins, quits and commands from its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();

	/** The online player of that name, case ignored; null when nobody of that name is online. */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	public void broadcastMessage(String message) {
		System.out.println("[broadcast] " + message);
	}

	public CommandSender getConsoleSender() {
		return message -> System.out.println("[console] " + message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Console lines: join <name> [permission ...], quit <name>, <name> /<command> [args ...], stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		JavaPlugin plugin = JavaPlugin.load(server);
		plugin.onEnable();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
			Player player = words.length < 2 ? null : server.getPlayer(words[words[0].equals("quit") ? 1 : 0]);
			if (words[0].equals("join") && words.length > 1) {
				player = new Player(words[1], Arrays.asList(rest), server);
				server.players.add(player);
				server.pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("quit") && player != null) {
				server.pluginManager.callEvent(new PlayerQuitEvent(player));
				server.players.remove(player);
			} else if (player != null && words[1].startsWith("/")) {
				server.command(plugin, player, words[1].substring(1).toLowerCase(), rest);
			} else if (!line.isBlank()) {
				System.out.println("Lines: join <name> [permission ...] | quit <name> | <online name> /<command> [args ...] | stop");
			}
		}
		plugin.onDisable();
	}

	/** A player's command goes to the plug-in when plugin.yml declares it; false shows its usage. */
	private void command(JavaPlugin plugin, Player player, String name, String[] args) {
		String usage = plugin.getDescription().getUsage(name);
		if (usage == null) {
			player.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!plugin.onCommand(player, new Command(name), name, args)) {
				player.sendMessage(usage);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			player.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
