/*
 * Drives the plug-in's /heads write command through a scripted console and checks what each line
 * prints and which skull blocks remain: the same write typed twice within 300 ticks is carried
 * out, each character but a space gets one skull, and too long text or an unknown type places
 * nothing.
 */
package me.CymeVo.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WriteTextTest {
	
	/**
	 * One line of the blocks output for a skull at x, height 64 and z 2, facing NORTH, in the form
	 * Block.toString gives.
	 */
	static String skull(int x) {
		return x + " 64 2 SKULL facing NORTH texture " + Database.blank + "\n";
	}
	
	@Test
	void writesAfterConfirmationWithinFifteenSeconds() throws Exception {
		Console console = new Console();
		console.run("join Ed *");
		assertTrue(console.run("Ed /heads write wood").contains("[Ed] /heads write <stone,wood> <text>"));
		assertTrue(console.run("Ed /heads write wood Hi").contains("§cPlease type the Command again"));
		// 300 ticks are 15 seconds at 20 ticks a second, so the first request lapses and the next
		// identical one is again taken as a first.
		console.run("tick 300");
		assertTrue(console.run("Ed /heads write wood Hi").contains("§cPlease type the Command again"));
		assertEquals("", console.run("Ed /heads write wood Hi", "tick 300"));
		assertEquals(skull(0) + skull(-1), console.run("blocks"));
		assertTrue(console.run("Ed /heads write wood Hi").contains("§cPlease type the Command again"));
	}
	
	@Test
	void placesOneSkullPerLetterToThePlayersRight() throws Exception {
		Console console = new Console();
		console.run("join Ed *", "Ed /heads write stone Hi there", "Ed /heads write stone Hi there");
		// "Hi there" has 8 characters; the space leaves x -2 empty, so 7 skulls run from x 0 down
		// to -7.
		assertEquals(skull(0) + skull(-1) + skull(-3) + skull(-4) + skull(-5) + skull(-6) + skull(-7), console.run("blocks"));
	}
	
	@Test
	void refusesTooLongTextAndUnknownType() throws Exception {
		Console console = new Console();
		console.run("join Ed *", "Ed /heads write stone abcdefghijklmnopqrstu");
		assertTrue(console.run("Ed /heads write stone abcdefghijklmnopqrstu").contains("[Ed] §cText can not be longer than 20 Characters"));
		console.run("Ed /heads write glass Hi");
		assertTrue(console.run("Ed /heads write glass Hi").contains("[Ed] /heads write <stone,wood> <text>"));
		assertEquals("", console.run("blocks"));
	}
}
