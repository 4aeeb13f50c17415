/*
 * Builds the item lists behind every head menu, plus the small Alphabet and Event windows. Almost
 * everything goes through heads, which turns a comma-separated string into skulls named by a
 * two-character colour code followed by the name; WriteText relies on that width when it strips
 * the code with substring(2). Every call returns a new list, so callers may add to it. The menu
 * windows place their buttons at fixed slots, which are the slots the tests click.
 */
package me.CymeVo.Main;

import java.util.ArrayList;
import java.util.List;

import me.CymeVo.Things.Heads;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Every head of the menus. Each call builds new lists. No skin art ships with the project, so every
 * head carries the one blank placeholder texture.
 */
public class Database {
	
	/**
	 * Base64 of {"textures":{"SKIN":{"url":""}}}: a skin with no picture.
	 */
	static String blank = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6IiJ9fX0=";
	
	/**
	 * Sixteen names in a fixed order; getColor, getWool and getClay all derive from it, so the
	 * three lists keep the same order and length.
	 */
	static String colours = "White,Orange,Magenta,Light Blue,Yellow,Lime,Pink,Gray,Light Gray,Cyan,Purple,Blue,Brown,Green,Red,Black";
	
	/**
	 * One head for each comma-separated name, the colour code written before it.
	 */
	static List<ItemStack> heads(String colour, String names) {
		List<ItemStack> list = new ArrayList<>();
		// split drops trailing empty strings, but an empty name between two commas still becomes a
		// head named by the colour code alone.
		for(String name : names.split(",")) {
			list.add(Heads.createHead(colour + name, blank));
		}
		return list;
	}
	
	public static List<ItemStack> getFood() {
		return heads("§6", "Apple,Bread,Cake,Cheese,Cookie,Donut,Pizza");
	}
	
	public static List<ItemStack> getDevices() {
		return heads("§7", "Computer,Monitor,Keyboard,Radio,Television,Camera");
	}
	
	public static List<ItemStack> getMisc() {
		return heads("§e", "Globe,Dice,Treasure Chest,Question Mark,Exclamation Mark");
	}
	
	public static List<ItemStack> getInterior() {
		return heads("§6", "Lamp,Clock,Bookshelf,Plant Pot,Toaster");
	}
	
	public static List<ItemStack> getColor() {
		return heads("§f", colours);
	}
	
	public static List<ItemStack> getMobs() {
		return heads("§2", "Zombie,Creeper,Skeleton,Spider,Enderman,Blaze,Pig,Cow,Sheep,Chicken");
	}
	
	public static List<ItemStack> getGames() {
		return heads("§b", "Arcade Machine,Game Controller,Chess Board,Rubik's Cube");
	}
	
	public static List<ItemStack> getCharacters() {
		return heads("§d", "Knight,Wizard,Pirate,Ninja,Robot");
	}
	
	public static List<ItemStack> getPokemon() {
		return heads("§e", "Pikachu,Bulbasaur,Charmander,Squirtle,Pokeball");
	}
	
	public static List<ItemStack> getPlayerSubmissions() {
		return heads("§9", "Blue Cat,Green Frog,Red Panda,Gold Crown");
	}
	
	public static class Alphabet {
		
		public static Inventory getMenu() {
			Inventory inv = Bukkit.createInventory(null, 27, "§aAlphabet");
			inv.setItem(11, Heads.createHead("§6Wood", blank));
			inv.setItem(15, Heads.createHead("§8Stone", blank));
			inv.setItem(22, Heads.createHead("§cBack", "§7Back to Main Menu", blank));
			return inv;
		}
		
		public static class type {
			
			/**
			 * Single letters only, so writeAsHead can match one character of text against the name
			 * left after the colour code.
			 */
			static String letters = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";
			
			public static List<ItemStack> wood() {
				return heads("§6", letters);
			}
			
			public static List<ItemStack> stone() {
				return heads("§8", letters);
			}
		}
	}
	
	public static class Blocks {
		
		/**
		 * Wool (page 1) and Stained Clay (page 3) open the windows of their colours.
		 */
		public static List<ItemStack> getBlocks() {
			// The 43 names here take indices 0–42, so Wool lands at index 43; the next 48 names
			// fill 44–91, Stained Clay is at 92 and the last five are at 93–97, 98 entries in all.
			List<ItemStack> list = heads("§f", "Stone,Granite,Polished Granite,Diorite,Polished Diorite,Andesite,Polished Andesite,Grass,Dirt,Podzol,Cobblestone,Oak Planks,Spruce Planks,Birch Planks,Jungle Planks,Acacia Planks,Dark Oak Planks,Bedrock,Sand,Red Sand,Gravel,Gold Ore,Iron Ore,Coal Ore,Oak Log,Spruce Log,Birch Log,Jungle Log,Acacia Log,Dark Oak Log,Oak Leaves,Sponge,Wet Sponge,Glass,Lapis Ore,Lapis Block,Dispenser,Sandstone,Chiseled Sandstone,Smooth Sandstone,Note Block,Sticky Piston,Piston");
			list.add(Heads.createHead("§fWool", "§7Click for all Wool Types", blank));
			list.addAll(heads("§f", "Gold Block,Iron Block,Bricks,TNT,Bookshelf,Mossy Cobblestone,Obsidian,Spawner,Diamond Ore,Diamond Block,Crafting Table,Furnace,Redstone Ore,Ice,Snow,Cactus,Clay,Jukebox,Pumpkin,Netherrack,Soul Sand,Glowstone,Jack o'Lantern,Stone Bricks,Mossy Stone Bricks,Cracked Stone Bricks,Chiseled Stone Bricks,Brown Mushroom Block,Red Mushroom Block,Melon,Mycelium,Nether Bricks,End Stone,Redstone Lamp,Emerald Ore,Emerald Block,Command Block,Beacon,Redstone Block,Quartz Ore,Hopper,Quartz Block,Chiseled Quartz,Dropper,Slime Block,Prismarine,Prismarine Bricks,Dark Prismarine"));
			list.add(Heads.createHead("§fStained Clay", "§7Click for all Clay Types", blank));
			list.addAll(heads("§f", "Sea Lantern,Hay Bale,Coal Block,Packed Ice,Red Sandstone"));
			return list;
		}
		
		public static List<ItemStack> getWool() {
			// replace inserts " Wool" before every comma and the concatenation adds it after the
			// last name, so "White,Orange" becomes "White Wool,Orange Wool".
			return heads("§f", colours.replace(",", " Wool,") + " Wool");
		}
		
		public static List<ItemStack> getClay() {
			// Built the same way as getWool, giving "White Clay" through "Black Clay" in the
			// colours order.
			return heads("§f", colours.replace(",", " Clay,") + " Clay");
		}
	}
	
	public static class Events {
		
		public static Inventory getEventMenu() {
			Inventory inv = Bukkit.createInventory(null, 27, "§cEvent Heads");
			inv.setItem(11, Heads.createHead("§cHalloween", blank));
			inv.setItem(15, Heads.createHead("§cChrismas", blank));
			inv.setItem(22, Heads.createHead("§cBack", "§7Back to More Menu", blank));
			return inv;
		}
		
		public static List<ItemStack> getHalloween() {
			return heads("§6", "Carved Pumpkin,Ghost,Witch,Bat,Candy Bucket");
		}
		
		public static class Chrismas {
			
			/**
			 * The Christmas heads and the openers of the Elfes, Presents and Christmas Balls.
			 */
			public static List<ItemStack> getChristmas() {
				// Four heads at indices 0–3, then the three openers at 4, 5 and 6; the tests open
				// the Elfes by clicking slot 4.
				List<ItemStack> list = heads("§c", "Santa,Snowman,Reindeer,Gingerbread Man");
				list.add(Heads.createHead("§cElfes", "§7Click for all Elfes", blank));
				list.add(Heads.createHead("§cPresents", "§7Click for all Presents", blank));
				list.add(Heads.createHead("§cChrismas Balls", "§7Click for all Chrismas Balls", blank));
				return list;
			}
			
			public static List<ItemStack> getElfes() {
				return heads("§a", "Green Elf,Red Elf,Sleepy Elf");
			}
			
			public static List<ItemStack> getChrismasPresents() {
				return heads("§c", "Red Present,Green Present,Blue Present");
			}
			
			public static List<ItemStack> getChrismasBalls() {
				return heads("§c", "Red Ball,Gold Ball,Silver Ball");
			}
		}
	}
}
