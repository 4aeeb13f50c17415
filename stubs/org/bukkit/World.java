// Stand-in for the Bukkit API (no registry serves it): a world of blocks by position, AIR until set.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<String, Block> blocks = new LinkedHashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * Not a Bukkit member: gives every block ever looked up, in lookup order, AIR ones included.
	 */
	public Collection<Block> getBlocks() {
		return blocks.values();
	}
}
