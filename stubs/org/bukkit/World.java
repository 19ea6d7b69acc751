// Stand-in for the Bukkit API's World: the only entity the sources spawn is a firework.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
	public <T> T spawn(Location location, Class<T> type) {
		return type.cast(new Firework());
	}
}
