package me.valmetix.realping.plugin;

import me.valmetix.realping.RealPing;

import org.bukkit.ChatColor;

public enum Language {
	ERROR_PERMS,
	ERROR_USAGE,
	ERROR_PLAYER,
	RELOAD_DONE,
	PING_SELF,
	PING_OTHER;
	
	/**
	 * Get string from the enum object
	 * @return string of config
	 */
	public String get() {
		// The constant's name is the config key, so renaming a constant needs the same key renamed
		// in config.yml.
		String output = RealPing.getPlugin().getConfigs().getString(this.name());
		return ChatColor.translateAlternateColorCodes('&', output);
	}
	
	/**
	 * Get string from enum object but replace placeholder {integer}
	 * with specific objects. use String.valueOf to get string representation
	 * of each object. use {0} as the 1st placeholder
	 * @param input each object to replace corresponding placeholder
	 * @return string of config with the placeholder replaced
	 */
	public String get(Object... input) {
		String output = RealPing.getPlugin().getConfigs().getString(this.name());
		
		for (int i = 0; i < input.length; i++) {
			// Only {0} up to {input.length-1} are replaced; other placeholders stay as literal
			// text. For example, PING_OTHER.get(name, 42) fills {0} and {1}.
			output = output.replace("{" + i + "}", String.valueOf(input[i]));
		}
		
		return ChatColor.translateAlternateColorCodes('&', output);
	}
}
