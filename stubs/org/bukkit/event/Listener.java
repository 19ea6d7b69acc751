// Stand-in for the Bukkit API's Listener: a class whose @EventHandler methods are registered with the plugin manager.
package org.bukkit.event;

public interface Listener {
}
