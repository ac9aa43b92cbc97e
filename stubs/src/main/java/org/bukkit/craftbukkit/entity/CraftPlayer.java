// Stand-in for the server's CraftPlayer: an online player whose handle holds the ping.
package org.bukkit.craftbukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	
	private final String name;
	private final Handle handle;
	private final Set<String> permissions;
	private final PrintStream out;
	
	public CraftPlayer(String name, int ping, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.handle = new Handle(ping);
		this.permissions = permissions;
		this.out = out;
	}
	
	public Handle getHandle() {
		return handle;
	}
	
	public String getName() {
		return name;
	}
	
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
	
	public boolean hasPermission(String name) {
		// Only names given on join count. Bukkit would also grant permissions whose declared
		// default is true.
		return permissions.contains(name);
	}
	
	public static class Handle {
		
		public int ping;
		
		Handle(int ping) {
			this.ping = ping;
		}
	}
}
