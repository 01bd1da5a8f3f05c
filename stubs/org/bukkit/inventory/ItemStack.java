// Stand-in for the Bukkit API: a stack of items, kept in the YAML by its fields.
package org.bukkit.inventory;

public class ItemStack {
	public int type;
	public int amount;

	public ItemStack() {
	}

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public String toString() {
		return amount + " x " + type;
	}
}
