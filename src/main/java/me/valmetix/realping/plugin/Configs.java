/*
 * Loads config.yml, writing the bundled default when the file is missing, and serves
 * colour-translated strings from it. The constructor and reload both end in createFile, which
 * re-reads the plugin's configuration into the shared field that getString reads.
 */
package me.valmetix.realping.plugin;

import java.io.File;

import me.valmetix.realping.RealPing;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Configs {
	
	private RealPing plugin;
	private String NULL;
	private FileConfiguration config;
	
	public Configs(RealPing plugin) {
		this.plugin = plugin;
		NULL = "&c[config] &fNull path: %s";
		
		createFile();
	}
	
	public void reload() {
		
		plugin.reloadConfig();
		createFile();
	}
	
	private void createFile() {
		try {
			if (!plugin.getDataFolder().exists()) {
				plugin.getDataFolder().mkdirs();
			}

			File configFile = new File(plugin.getDataFolder(), "config.yml");
			if (!configFile.exists()) {
				plugin.getLogger().info("config.yml not found, creating...");
				plugin.saveDefaultConfig();
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		config = plugin.getConfig();
	}
	
	public String getString(String path) {
		
		// A missing path returns the NULL template filled with that path instead of null.
		String out = config.getString(path, String.format(NULL, path));
		return ChatColor.translateAlternateColorCodes('&', out);
	}
}
