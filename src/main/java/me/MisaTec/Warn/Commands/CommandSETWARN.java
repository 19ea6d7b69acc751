/*
 * Overwrites an online player's stored warn count with a given number. execute resolves args[0] to
 * an online player and refuses targets holding warns.ignore. With exactly two arguments it calls
 * levelPlayerSet, which writes the count under Commands.warn.player.<name> and saves.
 */
package me.MisaTec.Warn.Commands;

import me.MisaTec.Warn.Warn;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CommandSETWARN {
	Warn plugin;
	Command cmd;
	String[] args;
	Player p;
	Player target;
	
	String grund = "";
	
	public CommandSETWARN(Command cmd, String[] args, Player p, Warn plugin) {
		this.cmd = cmd;
		this.args = args;
		this.p = p;
		this.plugin = plugin;
	}
	
	public boolean execute(){
		String mainPath = "Commands.warn.player.";
		
		//top code checked ob player online ist
		if(args.length > 0){
		try {
			// A null lookup makes isOnline throw NullPointerException, so unknown and offline
			// names both reach the catch and return false.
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
		
		if(target != null && target.hasPermission("warns.ignore")){
			p.sendMessage("you cant warn " + target.getName());
		} else {
			
		
		
		//start .warn <player> <warns>
		if(args.length == 0){
			//nichts angegeben 
			p.sendMessage("to few arguments. Use: ");
			return false;
			} else if(args.length == 1){
				//kein warns angegeben
				p.sendMessage("to few arguments. Use: ");
				return false;
				} else if(args.length == 2){
					// For example, args {"Steve", "3"} stores 3 at Commands.warn.player.Steve.
					p.sendMessage("setted the warns from " + target.getName() + " to " + args[1]);
					target.sendMessage("your warns were set to " + args[1]);
					//levelSet
					levelPlayerSet(mainPath, target);
					//ende
					
					
					
			return true;
			}
		}
return false;		
	}

	private void levelPlayerSet(String mainPath, Player target) {
		// The count is stored as a number, and written to disk right away.
		plugin.getConfig().set(mainPath + target.getName() , Integer.parseInt(args[1]));
		plugin.saveConfig();
	}
}
