// Stand-in for the Bukkit API: a block, known by its type id.
package org.bukkit.block;

public class Block {
	int typeId;

	public Block(int typeId) {
		this.typeId = typeId;
	}

	public int getTypeId() {
		return typeId;
	}
}
