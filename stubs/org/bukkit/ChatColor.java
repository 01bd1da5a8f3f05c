// Stand-in for the Bukkit API: a chat colour code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only RED here; Bukkit has every colour.
	 */
	RED;

	public String toString() {
		return "§c";
	}
}
