// Stand-in for the Bukkit API: the server's worlds, players, plug-in manager and scheduler, filled by server.Console.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	public static Map<String, World> worlds = new LinkedHashMap<String, World>();
	public static Map<String, Player> players = new LinkedHashMap<String, Player>();
	public static PluginManager pluginManager = new PluginManager();
	static BukkitScheduler scheduler = new BukkitScheduler();

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	// null when the player is not online
	public static Player getPlayer(String name) {
		// Exact match here; Bukkit ignores case and accepts prefixes.
		return players.get(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}
}
