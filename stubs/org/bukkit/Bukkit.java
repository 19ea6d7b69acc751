// Stand-in for the Bukkit API's Bukkit class: the stand-in server runs no game commands, it prints the one it is asked to run.
package org.bukkit;

import org.bukkit.command.CommandSender;

public class Bukkit {
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println("console runs: " + commandLine);
		return true;
	}
}
