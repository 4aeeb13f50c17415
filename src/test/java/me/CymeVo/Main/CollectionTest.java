/*
 * Tests the player's own collection through console lines. It covers adding heads by owner or by
 * texture, the file that keeps them across a restart, the 45-head limit, removal by command or
 * through the confirmation window, tab completion, and refusal of textured heads while usetextures
 * is off. Each test starts a Console with an empty plugins folder and checks printed lines or the
 * saved heads file.
 */
package me.CymeVo.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_10_R1.Services;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CollectionTest {
	
	/**
	 * The texture saved in the heads file for that player's head of that name.
	 */
	static String saved(Console console, String player, String name) {
		// Reads the file from disk on every call, so it shows what was saved rather than what the
		// plug-in holds in memory; the key is heads.<uuid>.<name>.texture, and a missing entry
		// gives null.
		return YamlConfiguration.loadConfiguration(new File("plugins/CustomHeads/heads.yml")).getString("heads." + console.server.players.get(player).getUniqueId() + "." + name + ".texture");
	}
	
	@Test
	void addsOwnerAndTexturedHeadsAndKeepsThemOverARestart() throws Exception {
		Console console = new Console();
		console.run("join Cy *");
		// Nothing is held yet, so adding fails; slot 31 of the main menu then hands the player
		// their own head.
		assertTrue(console.run("Cy /heads add Bob").contains("[Cy] §cYou must hold a Playerskull in your Hand"));
		console.run("Cy /heads", "click Cy 31");
		assertTrue(console.run("Cy /heads add Me").contains("[Cy] §7Head §rMe §7has been added"));
		assertTrue(console.run("Cy /heads add Me").contains("[Cy] §cThe Head §rMe §calready exists"));
		// Slot 10 opens Food and slot 0 takes Apple, a textured head whose saved texture is
		// Database.blank; the owner head Me instead saves the owner's name.
		console.run("Cy /heads", "click Cy 10", "click Cy 0");
		// &c is saved as typed, as the key "&cApple" shows, and appears as §c in the window after
		// the restart.
		assertTrue(console.run("Cy /heads add &cApple").contains("§7Head §r§cApple §7has been added"));
		assertEquals("Cy", saved(console, "Cy", "Me"));
		assertEquals(Database.blank, saved(console, "Cy", "&cApple"));
		
		// false keeps the plugins folder, so the second server reads the heads file the first one
		// wrote.
		Console restarted = new Console(false);
		restarted.run("join Cy *");
		assertTrue(restarted.run("Cy /heads").contains("  27: §aYour Heads §7(2)"));
		assertTrue(restarted.run("click Cy 27").contains("(18 slots)\n  0: Me\n  1: §cApple\n  13: §cBack to Menu"));
	}
	
	@Test
	void savesTheOwnSkinThroughTheProfileServiceOrFails() throws Exception {
		Console console = new Console();
		console.run("join Cy *");
		// -t takes the player's own skin, and the saved value must decode to exactly the JSON
		// below.
		assertTrue(console.run("Cy /heads add Skin -t").contains("[Cy] Skin §7has been added"));
		assertEquals("{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/Cy\"}}}", new String(Base64.getDecoder().decode(saved(console, "Cy", "Skin")), StandardCharsets.UTF_8));
		assertTrue(console.run("Cy /heads add Skin -t").contains("§7The Head §rSkin §7already exists"));
		
		// Removing the player from the server's map makes the lookup fail while the command still
		// runs for that sender; the empty run first clears earlier output.
		Player cy = console.server.players.remove("Cy");
		console.run();
		console.server.dispatchCommand(cy, "heads add Other -t");
		assertTrue(console.run().contains("[Cy] §cFailed!"));
		console.server.players.put("Cy", cy);
		assertNull(saved(console, "Cy", "Other"));
		
		// Adding that host to Services.silent leaves its requests unanswered; the 30-second limit
		// checks that the command gives up with Failed instead of waiting forever.
		Services.silent.add("api.mojang.com");
		try {
			assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(30), () -> console.run("Cy /heads add Slow -t")).contains("[Cy] §cFailed!"));
		} finally {
			Services.silent.clear();
		}
	}
	
	@Test
	void keepsAtMost45Heads() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "Cy /heads", "click Cy 31");
		// 45 adds fill the limit exactly; the 46th is refused and not saved, and the collection
		// window grows to 54 slots.
		for(int i = 1; i <= 45; i++) {
			console.run("Cy /heads add H" + i);
		}
		assertTrue(console.run("Cy /heads add H46").contains("[Cy] §cYou can only save a maximum of 45!"));
		assertNull(saved(console, "Cy", "H46"));
		assertTrue(console.run("Cy /heads", "click Cy 27").contains("(54 slots)\n  0: H1\n"));
	}
	
	@Test
	void removesByCommandOrAfterYesInTheCollection() throws Exception {
		Console console = new Console();
		console.run("join Cy *");
		// With nothing saved, completing remove offers an empty list, both for the player and for
		// the console sender.
		assertTrue(console.run("tab Cy heads remove ").contains("[Cy] []"));
		assertTrue(CustomHeads.plugin.getCommand("heads").getTabCompleter().onTabComplete(console.server.getConsoleSender(), CustomHeads.plugin.getCommand("heads"), "heads", new String[] {"remove", ""}).isEmpty());
		console.run("Cy /heads", "click Cy 31", "Cy /heads add Me", "Cy /heads add You", "Cy /heads add Them");
		assertTrue(console.run("tab Cy heads remove ").contains("[Cy] [Me, You, Them]"));
		assertTrue(console.run("Cy /heads remove Me").contains("§7The Head §rMe §7has been removed"));
		assertTrue(console.run("Cy /heads remove Me").contains("§7The Head §rMe §cdoesn't exists"));
		
		console.run("Cy /heads", "click Cy 27");
		// SHIFT_RIGHT on a collection head asks for confirmation; slot 24 declines and returns to
		// the collection with the head still there, and slot 20 confirms.
		assertTrue(console.run("click Cy 0 SHIFT_RIGHT").contains("opens \"§cDelete §rYou?\""));
		assertTrue(console.run("click Cy 24").contains("  0: You\n  1: Them\n"));
		console.run("click Cy 0 SHIFT_RIGHT");
		assertTrue(console.run("click Cy 20").contains("[Cy] §cYou §7has been removed"));
		console.run("click Cy 0 SHIFT_RIGHT");
		// Deleting the last head leads back to the main menu instead of an empty collection.
		assertTrue(console.run("click Cy 20").contains("opens \"§aCustom Heads\""));
		assertNull(saved(console, "Cy", "Them"));
	}
	
	@Test
	void refusesTexturedHeadsWhileTexturesAreOff() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "Cy /heads", "click Cy 10", "click Cy 0");
		// Set after the plug-in is enabled, so it overrides what onEnable chose for this server.
		CustomHeads.usetextures = false;
		String refused = console.run("Cy /heads add Apple");
		assertTrue(refused.contains("[Cy] §cAdding Custom Textures from Skulls is currently disabled!"));
		assertFalse(refused.contains("has been added"));
	}
}
