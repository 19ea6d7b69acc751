/*
 * Warns an online player and keeps a numbered record of the reasons. execute resolves args[0] to
 * an online player, and with one argument it only reports the current count. With more arguments
 * it joins the rest into the reason and skips targets holding warns.ignore. It then raises the
 * count under Commands.warn.player.<name> and stores the reason under Commands.warn.reason.<name>:
 * <count>, saving after each write.
 */
package me.MisaTec.Warn.Commands;

import me.MisaTec.Warn.Warn;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CommandWARN {
	Warn plugin;
	Command cmd;
	String[] args;
	Player p;
	Player target;
	
	String grund = "";
	
	public CommandWARN(Command cmd, String[] args, Player p, Warn plugin) {
		this.cmd = cmd;
		this.args = args;
		this.p = p;
		this.plugin = plugin;
	}
	
	public boolean execute(){
		String mainPath = "Commands.warn.player.";
		String reasonPath = "Commands.warn.reason.";
		//top code checked ob player online ist
		if(args.length > 0){
		try {
			// A null lookup makes isOnline throw NullPointerException, so unknown and offline
			// names both end in the catch and return false.
			target = p.getServer().getPlayer(args[0]);
			if(!target.isOnline()){
				throw new NullPointerException();
			}
			p.sendMessage(args[0] +" is online");
		} catch (NullPointerException e){
				p.sendMessage(args[0] + " is not online.");
				return false;
			}
		}
		//ende 	
		//start .warn <player> "reason"
		if(args.length == 0){
		//nichts angegeben 
		p.sendMessage("you have to chose a player. Use :");
	return false;
	} else if(args.length == 1){
		//kein grund angegeben
		int level = getLevel(mainPath,target);
		p.sendMessage("Actual warnings from " + target.getName() + ": " + level);
		p.sendMessage("To warn a player use:");
	return false;
	} else {
	// This starts at 1 because args[0] is the player name; for example, args {"Steve", "spam",
	// "again"} gives grund "spam again " with a trailing space.
	int i = 1;
	//code to get all reasons
		while(i < args.length){
		grund = grund + args[i] + " ";
		i++;
		}
	//end
		//taget ignor testen
		if(target.hasPermission("warns.ignore")){
			p.sendMessage("you cant warn " + target.getName());
			return true;
		} else {
	target.sendMessage("You were warned. Reason: " + ChatColor.RED + grund);
	
	try {
		//levelcode
		int level = getLevel(mainPath,target);
	// getInt returns 0 for a missing or cleared key, so 0 means no warnings yet. The first warn
	// stores 1.
	if(level==0){
			addNewPlayer(mainPath, target);
				p.sendMessage(target.getName() + " Is now safed in the config");
			
			
			
		// This runs after the count update so the reason is keyed by the new count; a first warn
		// goes to Commands.warn.reason.Steve: 1.
		addNewReasonNumber(reasonPath, target, mainPath);
		} else {
			levelPlayerUp(mainPath, target);
				p.sendMessage("The player now got " + " "+ getLevel(mainPath,target) + " " + "warns"); 
				target.sendMessage("This is your " + getLevel(mainPath,target) + " warn.");
					
				
		addNewReasonNumber(reasonPath, target, mainPath);
				
	//end
		}
	return true;
		} catch (NullPointerException e) {
						p.sendMessage("There was a fail... look at the server console for more informations");
			e.printStackTrace();
			return true;
			}
		}	
	}
}

	private int getLevel(String mainPath, Player target) {
		return plugin.getConfig().getInt(mainPath + target.getName());
	}

	private void addNewPlayer(String mainPath, Player target) {
		plugin.getConfig().set(mainPath + target.getName()	, 1);
		plugin.getConfig().options().copyDefaults();
		plugin.saveConfig();
	}

	private void levelPlayerUp(String mainPath, Player target) {
		// For example, a stored count of 2 becomes 3, which addNewReasonNumber then reads back.
		int level = getLevel(mainPath,target);
	level++;
plugin.getConfig().set(mainPath + target.getName(), level);
	plugin.saveConfig();
	}

	private void addNewReasonNumber(String reasonPath, Player target,
			String mainPath) {
		// grund is the field filled in execute, so this must run after the reason loop.
		plugin.getConfig().set(reasonPath + target.getName() +": " + getLevel(mainPath,target), grund);
		plugin.getConfig().options().copyDefaults();
		plugin.saveConfig();
	}
}
