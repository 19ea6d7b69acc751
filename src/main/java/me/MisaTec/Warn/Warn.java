/*
 * Keeps a warning count and numbered reasons for each player in the main plugin config under
 * Player.<name>, and runs console commands configured under Config.Commands.<count> when a count
 * is reached. onEnable prepares the main config and a separate message.yml, registers a join
 * listener, starts metrics and, if enabled, the updater. onCommand handles warn, unwarn and
 * setwarn, changing the shared config and saving it after each change. ausfuehren and the two
 * message helpers build text by swapping whole placeholder words. The field grund carries the
 * latest reason from the warn branch to the message helpers.
 */
package me.MisaTec.Warn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import renneVex.JoinEvent;

public class Warn extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		reloadConfig();
			// When plugins/warn/Config.yml is absent, the bundled defaults are copied in and
			// reloaded. Otherwise the three Config switches get in-memory defaults, so getBoolean
			// returns true for any switch the file lacks.
			if(!file.exists())
			{
				getConfig().options().copyDefaults(true);
				saveDefaultConfig();
				reloadConfig();
			}
			else
			{
				getConfig().addDefault("Config.Autoupdater", true);
				getConfig().addDefault("Config.Firework", true);
				getConfig().addDefault("Config.Broadcast", true);
			}
			// The two message defaults below are added only when message.yml does not exist at
			// this point.
			reloadMessageConfig();
			if(!messageConfigurationFile.exists())
			{
				this.getMessageConfig().options().copyDefaults(true);
				messageConfig.addDefault("missingPlayer", "You have to choose a player!");
				messageConfig.addDefault("ignored", "The player <target> is ignored by the System!");
				saveMessageConfig();
			}
				saveConfig();	
		// The listener is given this plugin instance.
		getServer().getPluginManager().registerEvents(new JoinEvent(this), this);

		try 
		{
		    Metrics metrics = new Metrics(this);
		    metrics.start();
		} 
		catch (IOException e) 
		{
		    // Metrics failures are ignored
		}
		  
	    // When Config.Autoupdater is false, only a console notice is printed and no updater is
	    // created.
	    if(getConfig().getBoolean("Config.Autoupdater"))
	    {
	      new Updater(this, 68130, this.getFile(), Updater.UpdateType.DEFAULT, false);
	    }else
	    	System.out.println(prefix + "Autoupdates are disabled, this is not recommended");	
	}
	
	@Override
	public void onDisable()
	{
		// Re-reading the main config from disk means only values already saved by the commands
		// carry over. message.yml is then written back.
		reloadConfig();
		saveMessageConfig();
	}
	  
	/**
	 * Starts every chat line the plugin sends; the § pairs are Minecraft colour codes.
	 */
	public String prefix = "§6[§4Warn§6]§r ";
	/**
	 * Reason text from the most recent /warn with a reason; the message helpers read it for
	 * <reason>.
	 */
	String grund = "";
	// when a warned player joined, in milliseconds, by name
	public HashMap<String, Long> joined = new HashMap<String, Long>();
	String wcmd = "";
	String uswcmd = "";
	String swcmd = "";
	PluginDescriptionFile descFile = getDescription();
	/**
	 * Relative to the server's working directory rather than getDataFolder; onEnable uses it for
	 * its existence check.
	 */
	File file = new File("plugins/warn", "Config.yml");
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	/**
	 * Both stay null until reloadMessageConfig or saveDefaultMessageConfig sets them;
	 * saveMessageConfig does nothing while either is null.
	 */
	private FileConfiguration messageConfig = null;
	private File messageConfigurationFile = null;
	
	//Befehle^^
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	  {
		Player p = (Player) sender;
	    // Each branch needs both the command name and its permission. A sender without the
	    // permission falls through to the final return true.
	    if (cmd.getName().equalsIgnoreCase("warn") && p.hasPermission("warn.warn")) {
	      if (args.length == 0) {
	        p.sendMessage(prefix + message("missingPlayer", p));
	        return false;
	      }
	      // A single argument either prints help or reports a count. An online target is looked up
	      // by its exact name, an offline one by args[0] as typed.
	      if(args.length == 1)
	      {
	    	  
	    	  if (args[0].equalsIgnoreCase("help"))
	  	    {
	    		 p.sendMessage(prefix + "All commands of the warn plugin:");
	    		 p.sendMessage(prefix + "§2/warn <player>§r -> shows how many warn <player> has.");
	    		 p.sendMessage(prefix + "§2/warn <player> <reason>§r -> warns <player> with because of <reason>.");
	    		 p.sendMessage(prefix + "§2/unwarn <player>§r -> takes all warns from <player>");
	    		 p.sendMessage(prefix + "§2/setwarn <player> <amount>§r -> set the warn of <player> to <amount>");
	    		 return true;
	  	    }
	    	  Player ziel = getServer().getPlayer(args[0]);
	    	  if(ziel != null && ziel.isOnline())
	    	  {
	    		  if(getConfig().contains("Player." + ziel.getName()))
	    		  {
	    			  p.sendMessage(prefix + "Actual warnings from " + ziel.getName() + ": " + getConfig().getInt("Player." + ziel.getName() + ".warn"));  
	    		  }
	    		  else
	    		  {
	    			  p.sendMessage(prefix + ziel.getName() + " has no warnings!");
	    		  }
	    	  }
	    	  else
	    	  {
	    		  // Offline lookups depend on the typed name matching the stored key's case, since
	    		  // config paths are case-sensitive.
	    		  if(getConfig().contains("Player." + args[0]))
	    		  {
	    			  p.sendMessage(prefix + "Actual warnings from " + args[0] + ": " + getConfig().getInt("Player." + args[0] + ".warn"));  
	    		  }
	    		  else
	    		  {
	    			  p.sendMessage(prefix + "No player saved, called " + args[0]); 
	    		  }
	    	  }
	    	  return true;
	      }
	      Player ziel = getServer().getPlayer(args[0]);
	      // Only an online player can be checked for warn.ignore, because getPlayer returns null
	      // for offline names.
	      if(ziel != null && ziel.hasPermission("warn.ignore"))
	      {
	    	  p.sendMessage(prefix + "This player is ignored by the warn System!");
	    	  return true;
	      }
	      // All arguments after the name are joined, each followed by a space; "/warn Bob spam
	      // chat" gives "spam chat ".
	      grund = "";
	      for(int i = 1; i < args.length; i++)
	      {
	    	  grund = grund + args[i] + " ";
	      }
	      try
	      {
	    	  // For an offline target ziel is null, so this call throws and the outer catch
	    	  // reports that the player may be offline.
	    	  p.sendMessage(prefix + ziel.getName() + " have been warned because of: " + grund);
	    	  ziel.sendMessage(prefix + "You have benn warned because of: " + grund);
	    	  if(getConfig().getBoolean("Config.Broadcast"))
	    	  {
	    		  getServer().broadcastMessage(prefix + ziel.getName() + " Was warned because of: " + grund);
	    	  }
	    	  if(getConfig().getBoolean("Config.Firework"))
	    	  {

		    	  Location loc = ziel.getLocation();
		    	    Firework firework = ziel.getWorld().spawn(loc, Firework.class);
		    	    FireworkMeta data = firework.getFireworkMeta();
		    	    data.addEffects(FireworkEffect.builder().withColor(Color.RED).with(FireworkEffect.Type.CREEPER).build());
		    	    data.setPower(2);
		    	    firework.setFireworkMeta(data);
	    	  }
	    	  // For an existing entry the count is raised by one and the reason is stored under
	    	  // the new count: count 2 becomes 3 and the reason goes to reason.3. ausfuehren then
	    	  // runs any command configured for 3.
	    	  if(getConfig().contains("Player." + ziel.getName()))
	    	  {
	    		  getConfig().set("Player." + ziel.getName() + ".warn", getConfig().getInt("Player." + ziel.getName() + ".warn") +1);
	    		  p.sendMessage(prefix + "warnings of " + ziel.getName() + ": " + getConfig().getString("Player." + ziel.getName() + ".warn"));
	    		  ziel.sendMessage(prefix + "Warnings: " + getConfig().getString("Player." + ziel.getName() + ".warn"));
	    		  int warns = getConfig().getInt("Player." + ziel.getName() + ".warn");
	    		  getConfig().set("Player." + ziel.getName() + ".reason." + warns, grund);
	    		  saveConfig();
	    		  ausfuehren(p, ziel);
	    		  return true;
	    	  }
	    	  // Count 1 and reason.1 are both stored, so the Player.<name> section exists for the
	    	  // contains check on the next warn.
	    	  getConfig().set("Player." + ziel.getName() + ".warn", 1);
	    	  p.sendMessage(prefix + "Warnings of " + ziel.getName() + ": " + getConfig().getString("Player." + ziel.getName() + ".warn"));
	    	  ziel.sendMessage(prefix + "Warnings: " + getConfig().getString("Player." + ziel.getName() + ".warn"));
	    	  getConfig().set("Player." + ziel.getName() + ".reason.1", grund);
	    	  saveConfig();
	    	  
	    	  // The first warning runs Config.Commands.1 here rather than through ausfuehren, with
	    	  // the same <player> substitution.
	    	  if(getConfig().contains("Config.Commands.1"))
	    	  {
	    		  try
	    		  {
	    			  String uswcmd = getConfig().getString("Config.Commands.1");
	    			  String[] swcmd = uswcmd.split(" ");
	    			  String wcms = "";
	    			  for(int i = 0; i < swcmd.length; i++)
	    			  {
	    				  if(swcmd[i].equalsIgnoreCase("<player>"))
	    				  {
	    					  swcmd[i] = ziel.getName();
	    				  }
	    				  wcms = wcms + swcmd[i] + " ";
	    			  }
	    			  // The command runs as the console, so it is not limited by the warner's
	    			  // permissions. The built string keeps a trailing space.
	    			  Bukkit.dispatchCommand(getServer().getConsoleSender(), wcms);
	    			  return true;
	    		  }
	    		  catch(Exception e)
	    		  {
	    			  p.sendMessage(prefix + "The command " + getConfig().getString("Config.Commands.1") + " cant be executed!");
	    		  }
	    	  }	    	  
	    	  return true;
	      }
	      catch(Exception e)
	      {
	    	
	    	  p.sendMessage(prefix + "A error appeared!!!");
	    	  p.sendMessage(prefix + "Maybe the Player " + args[0] + " is offline?");
	    	  p.sendMessage(prefix + "Look at the console for more Informations!");
	    	  e.printStackTrace();
	      } 
	    } 
	    
	    // unwarn with more than one argument matches no case below and ends at the final return
	    // true.
	    if(cmd.getName().equalsIgnoreCase("unwarn") && p.hasPermission("warn.unwarn"))
	    {
	    	if (args.length == 0) 
	    	{
	    		p.sendMessage(prefix + "You have to choose a player!");
	  	        return false;
	    	}
	    	
			if(args.length == 1)
			{
				
				// The existence check uses args[0] as typed.
				if(getConfig().contains("Player." + args[0]))
				{
					Player ziel = getServer().getPlayer(args[0]);
					if(ziel != null && ziel.hasPermission("warn.ignore"))
					{
						p.sendMessage(prefix + "This player is ignored by the warn System!");
				    	return true;
					}
					if(ziel != null && ziel.isOnline())
					{
						p.sendMessage(prefix + "You removed all warnings from " + ziel.getName());
						ziel.sendMessage(prefix + "Your warnings history was cleared!!!");
						// Removes the whole entry, count and reasons, so the player has no warnings.
						getConfig().set("Player." + ziel.getName(), null);
						saveConfig();
						return true;
					}
					p.sendMessage(prefix + "You removed all warnings from " + args[0]);
					// Offline, the section is removed under the typed name.
					getConfig().set("Player." + args[0], null);
					saveConfig();
					return true;
				}
				p.sendMessage(prefix + "The player " + args[0] + " has no warnings.");
			}
	    }
	    
		if(cmd.getName().equalsIgnoreCase("setwarn") && p.hasPermission("warn.setwarn"))
		{
			if(args.length == 0)
			{
				p.sendMessage(prefix + "You have to choose a player and the amount!");
				return false;
			}
			if(args.length == 1)
			{
				p.sendMessage(prefix + "You have to choose the amount!");
				return false;
			}
			if(args.length == 2)
			{
				Player ziel = getServer().getPlayer(args[0]);
				if(ziel != null && ziel.hasPermission("warn.ignore"))
				{
					p.sendMessage(prefix + "This player is ignored by the warn System!");
			    	return true;
				}
				if(ziel != null && ziel.isOnline())
				{
					int warns = getConfig().getInt("Player." + ziel.getName() + ".warn");
					// Reasons above the new amount are removed: with 5 warns and amount 2,
					// reason.3 to reason.5 are cleared. Raising the amount removes nothing and
					// adds no reasons. A non-numeric amount makes parseInt throw
					// NumberFormatException.
					for(int i = Integer.parseInt(args[1])+1; i < warns+1; i++)
					{
						getConfig().set("Player." + ziel.getName() + ".reason." + i, null);
					}
					getConfig().set("Player." + ziel.getName() + ".warn", Integer.parseInt(args[1]));
					p.sendMessage(prefix + "You set the warns of " + ziel.getName() + " to " + args[1]);
					ziel.sendMessage(prefix + "Your warns were set to " + args[1]);
					saveConfig();
					// The saved file is read back, so the in-memory config matches disk.
					reloadConfig();
					return true;
				}
				p.sendMessage(prefix + "The player " + args[0] + "is not online.");
				return true;
			}
		}
	    // Returning true stops Bukkit from sending the usage text from plugin.yml. Only the
	    // argument-count checks above that return false trigger it.
	    return true;
	  }
	  
	/**
	 * Runs the console command configured for the target's current count, if one exists. Each word
	 * equal to <player>, ignoring case, becomes the target's name. The command is also echoed to
	 * the warner. Any exception is printed to the console and nothing is dispatched.
	 */
	public void ausfuehren(Player p, Player ziel)
	{
		if(getConfig().contains("Config.Commands." + getConfig().getInt("Player." + ziel.getName() +".warn")))
  		  {
			try
			{
				String uswcmd = getConfig().getString("Config.Commands." + getConfig().getInt("Player." + ziel.getName() +".warn"));
	  			String[] swcmd = uswcmd.split(" ");
	  			wcmd = "";
	  			for(int i = 0; i < swcmd.length; i++)
	  			{
	  				if(swcmd[i].equalsIgnoreCase("<player>"))
	  				{
	  					swcmd[i] = ziel.getName();
	  				}
	  				wcmd = wcmd + swcmd[i] + " ";
	  			}
	  			p.sendMessage(wcmd);
	  			Bukkit.dispatchCommand(getServer().getConsoleSender(), wcmd);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
  		  }
			return;
	}
	  
	/**
	 * Splits the template on single spaces and replaces words that are exactly <target>, <player>
	 * or <reason>, ignoring case. A placeholder joined to punctuation such as "<target>!" stays as
	 * written. The result ends with a space.
	 */
	private String message(String nr, Player p, Player ziel)
	{
		String message = null;
		String usmessage = getMessageConfig().getString(nr);
		String[] smessage = usmessage.split(" ");
		
		message = "";
		for(int i = 0; i < smessage.length; i++)
		{
			if(smessage[i].equalsIgnoreCase("<target>"))
			{
				smessage[i] = ziel.getName();
			}
			
			if(smessage[i].equalsIgnoreCase("<player>"))
			{
				smessage[i] = p.getName();
			}
			
			if(smessage[i].equalsIgnoreCase("<reason>"))
			{
				smessage[i] = grund;
			}
			
			message = message + smessage[i] + " ";
		}
		return message;
	}
	
	/**
	 * Same as the three-argument form without a target, so a <target> word stays literal.
	 */
	private String message(String nr, Player p)
	{
		String message = null;
		String usmessage = getMessageConfig().getString(nr);
		String[] smessage = usmessage.split(" ");
		
		message = "";
		for(int i = 0; i < smessage.length; i++)
		{
			if(smessage[i].equalsIgnoreCase("<player>"))
			{
				smessage[i] = p.getName();
			}
			
			if(smessage[i].equalsIgnoreCase("<reason>"))
			{
				smessage[i] = grund;
			}
			
			message = message + smessage[i] + " ";
		}
		return message;
	}
	
	/**
	 * Loads message.yml from the data folder, takes defaults from the bundled message.yml
	 * when present, then writes the file back.
	 */
	public void reloadMessageConfig() {
		// The file is resolved under the data folder on the first call only.
		if (messageConfigurationFile == null) {
			messageConfigurationFile = new File(getDataFolder(), "message.yml");
		}

		messageConfig = YamlConfiguration.loadConfiguration(messageConfigurationFile);
			
		// Bundled defaults supply values for keys the file lacks, but they are not written into
		// the file.
		InputStream defConfigStream = getResource("message.yml");
		if (defConfigStream != null) {
		YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		messageConfig.setDefaults(defConfig);
		}
			
		saveMessageConfig();
	}
		
	public FileConfiguration getMessageConfig() {
		if (messageConfig == null) {
		reloadMessageConfig();
		}
		return messageConfig;
    }		
		
	public void saveMessageConfig() {
	    if (messageConfig == null || messageConfigurationFile == null) {
	        return;
	    }
	    try {
	        messageConfig.save(messageConfigurationFile);
	    } catch (IOException ex) {
	        Logger.getLogger(JavaPlugin.class.getName()).log(Level.SEVERE, "Konfiguration konnte nicht nach " + messageConfigurationFile + " geschrieben werden.", ex);
	    }
    }
		
	/**
	 * Sets the plugins/warn path only if no file has been chosen yet. It copies the bundled
	 * message.yml only when the file is missing; the false argument keeps an existing file from
	 * being overwritten.
	 */
	public void saveDefaultMessageConfig() {
         if (messageConfigurationFile == null) {
             messageConfigurationFile = new File("plugins/warn", "message.yml");
         }
         if (!messageConfigurationFile.exists()) {            
             this.saveResource("message.yml", false);
         }
	}
}
