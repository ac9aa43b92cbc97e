package me.valmetix.realping;

import me.valmetix.realping.plugin.Commands;
import me.valmetix.realping.plugin.Configs;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * <h1>Real Ping</h1>
 * Plugin to show the ping between the client and server.
 * 
 * <p>
 * The ping is read through reflection from the player's
 * server-side handle.
 * </p>
 */

public class RealPing extends JavaPlugin {
	
	// instance of this plugin
	private static RealPing plugin;
	// instance of the configurable file handler class
	private Configs configs;
	
	/**
	 * plugin must be set first: Configs and Language reach the config through the static
	 * getPlugin(). getCommand returns null, and this throws, if "realping" is not declared in
	 * plugin.yml.
	 */
	@Override
	public void onEnable() {
		
		// set plugin's main class
		plugin = this;
		
		// create config.yml file if it does not exist
		configs = new Configs(this);
		
		// set main command's executor in the onCommand method
		this.getCommand("realping").setExecutor(new Commands(this));
	}

	/**
	 * Use this method to get the RealPing class
	 * @return plugin's main instance
	 */
	public static RealPing getPlugin() {
		// Null until onEnable has run.
		return plugin;
	}
	
	/**
	 * Use this method to get the Configs class
	 * @return plugin's config handler
	 */
	public Configs getConfigs() {
		return configs;
	}
	
	/**
	 * Use this method to get package of this server's implementation class
	 * @return package name of the server class
	 */
	public final String getPackage() {
		// Package of the running server class, prefixed to "entity.CraftPlayer" by
		// Commands.getPing to find the class by reflection.
		return plugin.getServer().getClass().getPackage().getName();
	}
}
