/*
 * Clears an online player's warns. With exactly one argument, the count under
 * Commands.warn.player.<name> is set to 0 and saved, and both players are told. A "no warnings"
 * default is then added at the player's .reason key. Offline or unknown names return false before
 * anything is written.
 */
package me.MisaTec.Warn.Commands;

import me.MisaTec.Warn.Warn;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class CommandUNWARN {
	Warn plugin;
	Command cmd;
	String[] args;
	Player p;
	Player target;
	
	String grund = "";
	
	public CommandUNWARN(Command cmd, String[] args, Player p, Warn plugin) {
		this.cmd = cmd;
		this.args = args;
		this.p = p;
		this.plugin = plugin;
	}
	
	public boolean execute(){
		String mainPath = "Commands.warn.player.";
		String reasonPath = ".reason";
		//top code checked ob player online ist
		if(args.length > 0){
		try {
			// A null lookup makes isOnline throw NullPointerException, which the catch reports as
			// not online.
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
		//start .unwarn <player>
		if(args.length == 0){
			//nichts angegeben 
			p.sendMessage("to few arguments! to unwarn a player use: ");
			return false;
			} else if(args.length == 1){
				//nur spieler angegeben 
				levelPlayerMinusTotal(mainPath, target);
					p.sendMessage("you cleared all warns from: " + target.getName());
				target.sendMessage(p.getName() + " cleared your warn history");
				addNoReason(mainPath, target, reasonPath);
						return true;
			}
	
return false;		
}

	private void levelPlayerMinusTotal(String mainPath, Player target) {
		plugin.getConfig().set(mainPath + target.getName() , 0);
		plugin.saveConfig();
	}

	private void addNoReason(String mainPath, Player target, String reasonPath) {
		plugin.getConfig().addDefault(mainPath + target.getName() + reasonPath , "no warnings");
		plugin.getConfig().options().copyDefaults();
		plugin.saveConfig();
	}
}
