// Stand-in for the Bukkit API's PlayerJoinEvent: the stand-in server fires it when a console line makes a player join.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player player) {
		super(player);
	}
}
