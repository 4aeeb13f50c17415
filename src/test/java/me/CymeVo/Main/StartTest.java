/*
 * Tests start-up and command access. Enabling prints the update notice and creates the heads file,
 * and the update check reports failure when no version is answered or the request never returns.
 * The console sender gets a banner or a failure line, and permissions decide between refusal, the
 * usage line and silence.
 */
package me.CymeVo.Main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.craftbukkit.v1_10_R1.Services;
import org.junit.jupiter.api.Test;

class StartTest {
	
	@Test
	void startRegistersTheCommandLoadsTheHeadsFileAndReportsTheUpdate() throws Exception {
		Console console = new Console();
		// The server enables the plug-in while it is constructed, so the first run returns the
		// start-up output.
		String started = console.run();
		assertTrue(started.contains("Enabling CustomHeads v1.0"));
		assertTrue(started.contains("§bNew Update for CustomHeads found! v1.1"));
		assertTrue(new File("plugins/CustomHeads/heads.yml").exists());
		assertTrue(console.run("join Cy *", "Cy /heads").contains("[Cy] opens \"§aCustom Heads\""));
	}
	
	@Test
	void updateCheckFailsWithoutAnAnswer() throws Exception {
		// Services.versions is shared by every test, so it is copied and restored in finally to
		// let later tests still find the update.
		Map<String, String> versions = new HashMap<>(Services.versions);
		Services.versions.clear();
		try {
			String started = new Console().run();
			assertTrue(started.contains("[CustomHeads] Failed to check for Updates"));
			assertFalse(started.contains("New Update"));
		} finally {
			Services.versions.putAll(versions);
		}
		Services.silent.add("www.spigotmc.org");
		try {
			// The 30-second limit fails the test if the update check waits forever for an answer.
			assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new Console().run()).contains("[CustomHeads] Failed to check for Updates"));
		} finally {
			Services.silent.clear();
		}
	}
	
	@Test
	void consoleGetsTheBannerOrTheFailureLine() throws Exception {
		Console console = new Console();
		console.run();
		assertTrue(console.run("/heads").contains(" §aCustom Heads\n§7-----"));
		assertTrue(console.run("/heads x").contains("Failed to execute /heads : console"));
	}
	
	@Test
	void permissionsDecideRefusalAndUsageLine() throws Exception {
		Console console = new Console();
		// join takes a player name followed by its permissions; * grants everything, and a player
		// with none is refused.
		console.run("join Alex", "join Bo heads.use heads.use.more", "join Cy *", "join Di heads.use");
		assertTrue(console.run("Alex /heads").contains("[Alex] §cYou don't have Permission to use this Command!"));
		// Only the player holding every permission gets search in the usage line; with heads.use
		// alone an unknown argument gets no answer, and add is refused.
		assertTrue(console.run("Bo /heads foo").contains("[Bo] §c/heads <add, remove, help>\n"));
		assertTrue(console.run("Bo /heads search a").contains("[Bo] §cYou don't have Permission"));
		assertTrue(console.run("Cy /heads foo").contains("[Cy] §c/heads <add, remove, search, help>\n"));
		assertTrue(console.run("Di /heads foo").isEmpty());
		assertTrue(console.run("Di /heads add Me").contains("[Di] §cYou don't have Permission"));
	}
}
