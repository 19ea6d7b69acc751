// Stand-in for the Bukkit API's PlayerQuitEvent: the stand-in server fires it when a console line makes a player quit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {
		super(player);
	}
}
