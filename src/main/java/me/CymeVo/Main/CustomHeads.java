/*
 * Enables the plug-in. It records the server's package version and decides whether textures are
 * used. It then builds the shared More window, loads the heads file and registers one Listeners
 * object for events, the heads command and tab completion, and runs the update check last. getNBT
 * reads a skull's texture back out by reflection, the reverse of Heads.setProfile.
 */
package me.CymeVo.Main;

import java.lang.reflect.Field;
import java.util.Arrays;

import me.CymeVo.Things.Configs;
import me.CymeVo.Things.Heads;
import me.CymeVo.Things.Updater;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class CustomHeads extends JavaPlugin {
	
	/**
	 * Set first in onEnable, because AnvilGUI.open registers its listener against it; it stays
	 * null until the plug-in is enabled.
	 */
	public static CustomHeads plugin;
	
	/**
	 * The server's version, the last part of its package name, e.g. "v1_10_R1".
	 */
	public static String version;
	
	/**
	 * Heads are read and written by their texture only on the versions the update link names.
	 */
	public static boolean usetextures = false;
	
	/**
	 * The More menu, which Listeners.more fills for each player who opens it.
	 */
	public static Inventory inv;
	
	@Override
	public void onEnable() {
		plugin = this;
		
		// Index 3 is the fourth dot-separated part of the server class's package; a package name
		// with fewer parts would throw during enable.
		version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		usetextures = Arrays.asList("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1").contains(version);
		
		// Listeners.more fills the other buttons each time it opens the window.
		inv = Bukkit.createInventory(null, 36, "§aMore Options");
		inv.setItem(21, Heads.createHead("§cEvent Heads", Database.blank));
		
		// Configs.saveHeads needs the heads file loaded first.
		Configs.reloadHeads(this);
		
		Listeners listeners = new Listeners();
		getServer().getPluginManager().registerEvents(listeners, this);
		getCommand("heads").setExecutor(listeners);
		getCommand("heads").setTabCompleter(listeners);
		
		Updater.check();
	}
	
	/**
	 * The skull's base64 "textures" value, from the profile in its meta's private field, or "" when
	 * it has none.
	 */
	public static String getNBT(ItemStack stack) {
		try {
			ItemMeta meta = stack.getItemMeta();
			Field profile = meta.getClass().getDeclaredField("profile");
			profile.setAccessible(true);
			// get on the properties multimap returns every value under "textures", and only the
			// first is returned; with none the loop is skipped and "" follows. A missing field, a
			// null profile or a meta of another class throws, and the catch also leads to "".
			for(Property property : ((GameProfile) profile.get(meta)).getProperties().get("textures")) {
				return property.getValue();
			}
		} catch (Exception e) {
			
		}
		return "";
	}
}
