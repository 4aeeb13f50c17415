/*
 * Spells text in the world with letter skulls. It picks the wood or stone letter list from
 * Database and turns the player's yaw into an index into faces. For each character it places a
 * skull block whose profile is copied from the matching letter item, read with CustomHeads.getNBT
 * and written with Heads.setProfile.
 */
package me.CymeVo.Things;

import java.util.List;

import me.CymeVo.Main.CustomHeads;
import me.CymeVo.Main.Database;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WriteText {
	
	/**
	 * Faces in turn to the right, starting at yaw 0 (south): the player's right is always the next one.
	 */
	static BlockFace[] faces = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
	
	/**
	 * Places a skull for each character in a row two blocks in front of the player, at the height
	 * of their feet, running to their right and turned to face them. Each skull carries the texture
	 * of the letter head named by that character; a character without one leaves its place as it is.
	 */
	public static void writeAsHead(String text, Player p, String type) {
		List<ItemStack> letters;
		
		if(type.equalsIgnoreCase("wood")) {
			letters = Database.Alphabet.type.wood();
		} else if(type.equalsIgnoreCase("stone")) {
			letters = Database.Alphabet.type.stone();
		} else {
			p.sendMessage("/heads write <stone,wood> <text>");
			return;
		}
		
		// Yaw is in degrees: dividing by 90 and rounding gives quarter turns, and & 3 also maps
		// negative values. For example, yaw -90 gives -1, and -1 & 3 is 3, EAST; yaw 270 gives 3
		// as well.
		int facing = Math.round(p.getLocation().getYaw() / 90) & 3;
		Block start = p.getLocation().getBlock().getRelative(faces[facing], 2);
		
		for(int i = 0; i < text.length(); i++) {
			for(ItemStack letter : letters) {
				// The comparison ignores case, so "a" and "A" use the same head; an empty text
				// places nothing.
				if(letter.getItemMeta().getDisplayName().substring(2).equalsIgnoreCase("" + text.charAt(i))) {
					// (facing + 1) % 4 is the player's right, and i steps along it, so character i
					// lands i blocks to the right of start.
					Block block = start.getRelative(faces[(facing + 1) % 4], i);
					block.setType(Material.SKULL);
					
					Skull skull = (Skull) block.getState();
					skull.setSkullType(SkullType.PLAYER);
					// (facing + 2) % 4 is the opposite direction; for example, facing 1 (WEST)
					// turns the skull to 3 (EAST).
					skull.setRotation(faces[(facing + 2) % 4]);
					Heads.setProfile(skull, CustomHeads.getNBT(letter));
					// update writes the type, rotation and profile set on the state back to the
					// block; without it they stay on the snapshot only.
					skull.update();
				}
			}
		}
	}
}
