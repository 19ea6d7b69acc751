// Stand-in for the Bukkit API's Location: the stand-in server has no map, so a place holds nothing.
package org.bukkit;

public class Location {
}
