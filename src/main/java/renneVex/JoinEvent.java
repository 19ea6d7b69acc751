/*
 * Bukkit listener that tracks warned players, meaning those with a "Player.<name>.warn" entry in
 * the plugin config. On join it alerts online holders of "warn.inform" and, when the timer options
 * are on, stores the join time in the plugin's shared joined map. On quit it takes that entry back
 * out, adds the minutes online to the player's Time value and saves the config, so the quit step
 * depends on an earlier join entry.
 */
package renneVex;

import me.MisaTec.Warn.Warn;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinEvent implements Listener{
	
	private Warn plugin;
	
	public JoinEvent(Warn plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		// The alert is only sent when the Inform flag is on and the player has a warn entry.
		if(plugin.getConfig().getBoolean("Config.Inform") && plugin.getConfig().contains("Player."+p.getName()+".warn")){
			for(Player player : plugin.getServer().getOnlinePlayers()){
				if(player.hasPermission("warn.inform")){
					player.sendMessage(plugin.prefix + "§4A warned player joined the game!");
					player.sendMessage(plugin.prefix + "§4Name: §6" + p.getName());
					player.sendMessage(plugin.prefix + "§4Warns: §6" + plugin.getConfig().getInt("Player." + p.getName() + ".warn"));
				}
			}
			plugin.getServer().broadcastMessage("TEST Notificate");
		}
		
		if(plugin.getConfig().getBoolean("Config.Timer.use") 
				&& plugin.getConfig().contains("Player."+p.getName()+".warn")
				&& plugin.getConfig().getBoolean("Config.Timer.have-to-be-on")){
				// Entries are keyed by name, so a second join before a quit overwrites the first
				// time.
				plugin.joined.put(p.getName(), System.currentTimeMillis());
		}
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		if(plugin.getConfig().getBoolean("Config.Timer.use")){
			Player p = e.getPlayer();
			
			if(plugin.getConfig().contains("Player."+p.getName()+".warn") && plugin.getConfig().getBoolean("Config.Timer.have-to-be-on")){
				Long joinTime = plugin.joined.remove(p.getName());
				// no join time recorded, e.g. warned while already online
				if(joinTime == null){
					return;
				}
				// minutes spent online since joining
				long diff;
				diff = System.currentTimeMillis() - joinTime;
				diff = diff/1000;
				// Integer division truncates: 150000 ms gives 150 s, then 2 minutes, and sessions
				// under a minute add 0.
				diff = diff/60;
				// Adds this session's minutes to the earlier Time value; the join entry was removed
				// above.
				plugin.getConfig().set("Player." + p.getName() + ".Time", plugin.getConfig().getInt("Player." + p.getName() + ".Time") + diff);
				plugin.saveConfig();
			}
			
		}
	}
}
