// Stand-in for the Bukkit API's ChatColor: the colour the sources use, printed as its Minecraft colour code.
package org.bukkit;

public enum ChatColor {
	RED;

	@Override
	public String toString() {
		return "\u00a7c";
	}
}
