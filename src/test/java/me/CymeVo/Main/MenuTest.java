/*
 * Walks the menus by console lines. It checks the main menu's categories and counts, taking heads
 * and wearing them as a helmet, the three Blocks pages with their Wool and Clay windows, the Event
 * and Christmas windows with their Back buttons, and the More and Help windows, whose links arrive
 * as tellraw JSON.
 */
package me.CymeVo.Main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MenuTest {
	
	/**
	 * Reads the display name at an index of getBlocks, so the page checks follow the list instead
	 * of hard-coded names.
	 */
	static String name(int index) {
		return Database.Blocks.getBlocks().get(index).getItemMeta().getDisplayName();
	}
	
	@Test
	void mainMenuShowsCategoriesCollectionOwnHeadAndMore() throws Exception {
		Console console = new Console();
		console.run("join Cy *");
		String menu = console.run("Cy /heads");
		assertTrue(menu.contains("  10: §aFood §7(" + Database.getFood().size() + ")"));
		assertTrue(menu.contains("  16: §aBlocks §7(130)"));
		assertTrue(menu.contains("  27: §aYour Heads §7(0)\n"));
		assertTrue(menu.contains("  35: §6More\n"));
		// Slot 31 hands over the player's own head, named after the player.
		assertTrue(console.run("click Cy 31").contains("[Cy] takes §aYour Head §7(Cy)"));
		// Slot 0 of the help window and of the main menu hand out nothing.
		assertFalse(console.run("Cy /heads help", "click Cy 0").contains("puts down"));
		assertFalse(console.run("Cy /heads", "click Cy 0").contains("puts down"));
		assertFalse(console.run("click Cy 35").contains("[Cy] takes"));
	}
	
	@Test
	void categoryGivesHeadsAndPutsThemOnTheHelmet() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "Cy /heads");
		String food = console.run("click Cy 10");
		assertTrue(food.contains("opens \"§aFood\" (54 slots)\n  0: §6Apple\n"));
		assertTrue(food.contains("  48: §cBack | §7Back to Main Menu\n  50: §aInfo"));
		// A plain click puts the head in the hand and leaves the helmet empty; SHIFT_RIGHT puts it
		// on the helmet, and shift-right on the Info button at 50 leaves the helmet unchanged.
		assertTrue(console.run("click Cy 0", "show Cy").contains("hand: §6Apple, helmet: nothing"));
		assertTrue(console.run("click Cy 1 SHIFT_RIGHT").contains("[Cy] §7Your Head is now §r§6Bread"));
		assertTrue(console.run("click Cy 50 SHIFT_RIGHT", "show Cy").contains("helmet: §6Bread"));
		assertTrue(console.run("click Cy 48").contains("opens \"§aCustom Heads\""));
	}
	
	@Test
	void blockPagesShowEveryBlockOnceAndLeadToWoolAndClay() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "Cy /heads", "click Cy 16");
		String page2 = console.run("click Cy 53");
		// Pages hold 45 heads, so page 2 runs from index 45 to 89 in slot 44 and page 3 starts at
		// 90. Stained Clay at index 92 is therefore slot 2 of page 3, and Wool at index 43 is slot
		// 43 of page 1.
		assertTrue(page2.contains("Page 2\" (54 slots)\n  0: " + name(45) + "\n"));
		assertTrue(page2.contains("  44: " + name(89) + "\n  45: §cPreveous"));
		String page3 = console.run("click Cy 53");
		assertTrue(page3.contains("Page 3\" (54 slots)\n  0: " + name(90) + "\n"));
		assertTrue(console.run("click Cy 2").contains("opens \"§aClay Types\" (36 slots)\n  0: §fWhite Clay"));
		// Back at slot 30 of the Clay window returns to page 3, where it came from; two clicks on
		// Previous at 45 then reach page 1.
		assertTrue(console.run("click Cy 30").contains("§aBlocks Page 3"));
		console.run("click Cy 45", "click Cy 45");
		assertTrue(console.run("click Cy 43").contains("opens \"§aWool Types\" (36 slots)\n  0: §fWhite Wool"));
		assertTrue(console.run("click Cy 30").contains("§aBlocks Page 1"));
		console.run("Cy /heads", "click Cy 13");
		assertTrue(console.run("click Cy 11").contains("opens \"Alphabet (Wood)\" (54 slots)\n  0: §6A\n"));
	}
	
	@Test
	void eventAndChristmasWindowsLeadBack() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "Cy /heads", "click Cy 35");
		assertTrue(console.run("click Cy 21").contains("opens \"§cEvent Heads\""));
		assertTrue(console.run("click Cy 11").contains("opens \"§cChrismas Heads\" (36 slots)\n  0: §6Carved Pumpkin"));
		assertTrue(console.run("click Cy 30").contains("opens \"§aMore Options\""));
		console.run("click Cy 21");
		// Slot 15 opens the Christmas list with the Elfes opener at index 4; Back at 30 in the
		// Elfes window returns to it.
		assertTrue(console.run("click Cy 15").contains("  4: §cElfes | §7Click for all Elfes"));
		String elfes = console.run("click Cy 4");
		assertTrue(elfes.contains("  0: §aGreen Elf\n"));
		assertTrue(elfes.contains("  30: §cBack | §7Back to Chrismas Menu"));
		assertTrue(console.run("click Cy 30").contains("  4: §cElfes"));
	}
	
	@Test
	void moreAndHelpSendTheirLinksThroughTellraw() throws Exception {
		Console console = new Console();
		console.run("join Cy *", "join Bo heads.use heads.use.more", "Bo /heads");
		// Without the search permission the Search button is still shown, with a refusal as its
		// lore.
		assertTrue(console.run("click Bo 35").contains("  13: §cSearch | §cYou don't have enough Permission"));
		console.run("Cy /heads");
		String more = console.run("click Cy 35");
		// The count is compared with Listeners.getAllHeads, so the test follows any change to the
		// lists.
		assertTrue(more.contains("  0: §aDatabase Head Count: " + Listeners.getAllHeads().size() + "\n"));
		assertTrue(more.contains("  13: §aSearch | "));
		assertTrue(console.run("click Cy 15").contains("[Cy] [\"\",{\"text\":\"§7Right here\",\"clickEvent\":{\"action\":\"open_url\""));
		console.run("Cy /heads", "click Cy 35");
		assertTrue(console.run("click Cy 11").contains("opens \"§aCustomHeads Help\""));
		assertTrue(console.run("click Cy 14").contains("\"suggest_command\",\"value\":\"/heads add <headname> [-t]\""));
		console.run("Cy /heads help");
		assertTrue(console.run("click Cy 16").contains("\"value\":\"/heads remove <headname>\""));
	}
}
