// Stand-in for the Bukkit API's CommandSender: whoever can be told a message.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
