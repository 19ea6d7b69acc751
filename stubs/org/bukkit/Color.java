// Stand-in for the Bukkit API's Color: the colour the sources use.
package org.bukkit;

public enum Color {
	RED
}
