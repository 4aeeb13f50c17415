/*
 * Builds named items and player skulls for the menus. All builders go through item, which sets the
 * display name and optional lore. createHead then plants a texture profile through setProfile,
 * while createPlayerHead names an owner through SkullMeta instead. setProfile takes any object
 * with a "profile" field, so WriteText also uses it on placed skull blocks.
 */
package me.CymeVo.Things;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class Heads {
	
	/**
	 * Lore lines are split on "\n".
	 */
	public static ItemStack createItem(Material material, int amount, String name, String lore) {
		return item(material, amount, (short) 0, name, lore);
	}
	
	public static ItemStack createItem(Material material, int amount, String name, short data) {
		return item(material, amount, data, name, null);
	}
	
	public static ItemStack createHead(String name, String texture) {
		return createHead(name, null, texture);
	}
	
	/**
	 * A player skull whose profile carries the base64 texture.
	 */
	public static ItemStack createHead(String name, String lore, String texture) {
		// Durability 3 of SKULL_ITEM is the player-skull variant, the only one that shows a
		// profile's skin.
		ItemStack head = item(Material.SKULL_ITEM, 1, (short) 3, name, lore);
		ItemMeta meta = head.getItemMeta();
		setProfile(meta, texture);
		head.setItemMeta(meta);
		return head;
	}
	
	public static ItemStack createPlayerHead(String name, String owner) {
		return createPlayerHead(name, null, owner);
	}
	
	public static ItemStack createPlayerHead(String name, String lore, String owner) {
		ItemStack head = item(Material.SKULL_ITEM, 1, (short) 3, name, lore);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(owner);
		head.setItemMeta(meta);
		return head;
	}
	
	/**
	 * Puts a profile with the texture into the private field "profile" of a skull meta or skull
	 * block state, where the server reads it from.
	 */
	public static void setProfile(Object skull, String texture) {
		// The id is derived from the texture text, so the same texture always yields the same
		// profile id; a null texture throws here, before any reflection.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(texture.getBytes(StandardCharsets.UTF_8)), null);
		profile.getProperties().put("textures", new Property("textures", texture));
		try {
			Field field = skull.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(skull, profile);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
	
	private static ItemStack item(Material material, int amount, short data, String name, String lore) {
		// data is the durability that selects the variant; createItem with lore passes 0.
		ItemStack stack = new ItemStack(material, amount, data);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		if(lore != null) {
			meta.setLore(Arrays.asList(lore.split("\n")));
		}
		stack.setItemMeta(meta);
		return stack;
	}
}
