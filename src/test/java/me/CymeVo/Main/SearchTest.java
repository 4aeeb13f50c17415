/*
 * Tests searching the head lists: through the anvil opened by /heads search, by a term on the
 * command line, paging of the results, answers to bad page input, and the window offered when
 * nothing matches. window reads the title of what the test player has open, to tell whether the
 * anvil stayed open.
 */
package me.CymeVo.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SearchTest {
	
	static String window(Console console) {
		return console.server.players.get("Di").getWindow().getTitle();
	}
	
	@Test
	void anvilSearchShowsResultsThatStayOpen() throws Exception {
		Console console = new Console();
		console.run("join Di *");
		// Slot 0 holds the prompt item; rename types into it, and clicking the output slot 2
		// submits.
		assertTrue(console.run("Di /heads search").contains("opens \"Repairing\" (3 slots)\n  0: Change me to search | "));
		console.run("rename Di stone");
		String found = console.run("click Di 2");
		assertTrue(found.contains("[Di] §7Searching for '§rstone§7'"));
		assertTrue(found.contains("opens \"§aSearch §8: §a16 Result(s)\" (54 slots)\n  0: §fStone\n"));
		// The results must still be open afterwards, so closing the anvil after the handler must
		// not close the window the handler opened.
		assertEquals("§aSearch §8: §a16 Result(s)", window(console));
		console.run("Di /heads", "click Di 35");
		assertTrue(console.run("click Di 13").contains("opens \"Repairing\""));
	}
	
	@Test
	void emptyOrTooLongNameKeepsTheAnvilOpen() throws Exception {
		Console console = new Console();
		console.run("join Di *", "Di /heads search");
		// Submitting without renaming prints nothing; a 17-letter name is refused and the anvil
		// stays open.
		assertEquals("", console.run("click Di 2"));
		console.run("rename Di abcdefghijklmnopq");
		assertTrue(console.run("click Di 2").contains("[Di] §cPlease use an Text that is shorter than 16"));
		assertEquals("Repairing", window(console));
		console.run("rename Di a");
		assertTrue(console.run("click Di 2").contains("§aSearch §8: "));
	}
	
	@Test
	void resultsArePagedWithNextAndPrevious() throws Exception {
		Console console = new Console();
		console.run("join Di *");
		String page1 = console.run("Di /heads search a");
		// "a" matches enough heads for three pages; Next sits at 53 and Previous at 45.
		assertTrue(page1.contains("Result(s) §8: §aPage 1/3\""));
		assertTrue(page1.contains("  53: §cNext | §7Page 2"));
		String page2 = console.run("click Di 53");
		assertTrue(page2.contains("§aPage 2/3\""));
		assertTrue(page2.contains("  45: §cPreveous | §7Page 1"));
		assertTrue(console.run("click Di 45").contains("§aPage 1/3\""));
	}
	
	@Test
	void wrongOrTooHighPageIsAnswered() throws Exception {
		Console console = new Console();
		console.run("join Di *");
		assertTrue(console.run("Di /heads search a x").contains("[Di] §cInvalid Input: 'x'"));
		// A page that is not a number is reported as invalid input; a page past the end names the
		// page count, in the singular when there is only one page.
		assertTrue(console.run("Di /heads search a 99").contains("[Di] §cThere are only 3 Pages aviable"));
		assertTrue(console.run("Di /heads search stone 2").contains("[Di] §cThere is only 1 Page aviable"));
	}
	
	@Test
	void noResultsOffersTryAgain() throws Exception {
		Console console = new Console();
		console.run("join Di *");
		assertTrue(console.run("Di /heads search zzzz").contains("opens \"§cNo Results found!\""));
		// Try Again at 26 reopens the anvil with the last term already in slot 0.
		assertTrue(console.run("click Di 26").contains("opens \"Repairing\" (3 slots)\n  0: zzzz | "));
	}
}
