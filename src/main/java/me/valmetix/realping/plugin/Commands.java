package me.valmetix.realping.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.valmetix.realping.RealPing;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of the main command; uses server-side reflection to get player's ping
 */

public class Commands implements CommandExecutor {
	
	private RealPing plugin;
	
	public Commands(RealPing plugin) {
		// Kept to reach the config handler and the server package.
		this.plugin = plugin;
	}
	
	/**
	 * Function to be executed when command is executed  
	 * @param sender sender of the command, it may be the Server itself
	 * or a player object
	 * @param cmd command itself
	 * @param label alias of the command that was used
	 * @param args arguments following the command, separated \w whitespace
	 * @return output if command is successfully executed
	 */

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// check arguments length
		if (args.length < 1) {
			
			// if player did not give any additional arguments
			if (!(sender instanceof Player)) {
				// operation is done by console/server
				sender.sendMessage(Language.ERROR_USAGE.get(label));
				// The console has no ping of its own, so a bare command from it only gets the
				// usage text. Returning true stops Bukkit sending its own usage message.
				return true;
				
			} else if (!sender.hasPermission(Permissions.PING_SELF.get())) {
				// player does not have permission to check self
				sender.sendMessage(Language.ERROR_PERMS.get());
				return true;
				
			} else {
				// player attempts to execute command -> /cmd
				
				// get player object
				Player target = (Player) sender;
				
				// use reflection to get player ping
				Object ping = getPing(target);
				
				// send message to the target
				sender.sendMessage(Language.PING_SELF.get(ping));
				return true;
			}
			
		}
		
		// player input: /cmd [player or argument]
		String argument = args[0].toLowerCase();
		
		// check if the first additional argument was -reload
		if (argument.equals("-reload") || argument.equals("-r")) {
			
			// does the player have permission to use reload
			if (!sender.hasPermission(Permissions.RELOAD.get())) {
				
				// stop process, send player no permission message
				sender.sendMessage(Language.ERROR_PERMS.get());
				return true;
			}
			
			// reload config file
			plugin.getConfigs().reload();
			
			// send message to the command sender
			sender.sendMessage(Language.RELOAD_DONE.get());
			return true;
		}
		
		// if first argument not -reload, check other-target-check permission
		else if (!sender.hasPermission(Permissions.PING_OTHER.get())) {
			// PING_OTHER is checked before the name lookup, so a sender without it gets the
			// permission error even for a name that is not online.
			sender.sendMessage(Language.ERROR_PERMS.get());
			return true;
			
		// check if player argument is valid
		} else if (getPlayer(argument) == null) {
			// send message to the command sender
			sender.sendMessage(Language.ERROR_PLAYER.get(args[0]));
			// Echoes the name as typed, not the lowercased form used for the lookup.
			return true;
			
		} else {
			
			// player is online and player has the permission
			Player target = getPlayer(argument);
			
			// use reflection to get player ping
			Object ping = getPing(target);
			
			// send message to the command sender
			sender.sendMessage(Language.PING_OTHER.get(target.getName(), ping));
			// ping may be the String "-1" when reflection failed; it is shown as is.
			return true;
		}
	}
	
	// Get the specific player's ping in milliseconds
	// param: org.bukkit.entity.Player player - player object you want to check ping of
	// returns: java.lang.Object where it can either be the String "-1" if an error occured, or
	// the value of the ping field
	public Object getPing(Player player) {
		
		// Ends as either the value of the handle's "ping" field or the String "-1"; no other value
		// leaves this method.
		Object output = null;
		
		// format, get craft bukkit class path from string
		String path = String.format("%s.entity.CraftPlayer", plugin.getPackage());
		
		// try to get ping of the player object
		try {
			// get class CraftPlayer from the server version
			Class<?> craftPlayer = Class.forName(path);
			
			// get method getHandle from CraftPlayer
			Method getHandle = craftPlayer.getMethod("getHandle");
			
			// invoke the getHandle method on the player we want
			Object entityPlayer = getHandle.invoke(player);
			
			// get ping field of EntityPlayer object and return as value
			output = entityPlayer.getClass().getDeclaredField("ping").get(entityPlayer);

		} catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
				| NoSuchFieldException | NoSuchMethodException | SecurityException
				| InvocationTargetException e) {
			
			// if an error occurs send a negative one instead
			output = String.valueOf(-1);
		}
		
		// The error value is a String, not a number, so callers use it only through
		// String.valueOf. getDeclaredField sees only fields declared on the handle's own class,
		// not inherited ones. A field that is not accessible fails here and yields "-1".
		return output;
	}
	
	// Get player object by name
	// param: java.lang.String name - name of player you want to get object of
	// returns: org.bukkit.entity.Player - player object, or null if not found
	// or simply not online at the moment
	public Player getPlayer(String name) {
		
		// Null when no online player has this exact name; partial names do not match.
		return Bukkit.getPlayerExact(name);
		
	}
}
