// Stand-in for the Bukkit API's Bukkit class: static access to the running stand-in server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	
	private static Server server;
	
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
	
	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}
}
