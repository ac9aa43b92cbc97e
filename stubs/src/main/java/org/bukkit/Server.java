// Stand-in for the Bukkit API's Server interface.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	
	Player getPlayerExact(String name);
}
