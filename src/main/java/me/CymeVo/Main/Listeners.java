/*
 * Serves the heads command, its tab completion, and the click and close events for a set of chest
 * menus that show decorative heads. Every menu is told apart only by its title, and every button
 * only by its display name or lore, so click() must match the exact strings that the menu-building
 * methods write. Per-player maps link one step to the next: the pending delete window and item,
 * the last search term, and the two-step confirmation for write. Saved heads live in the heads
 * config under "heads.<uuid>.<name>.texture", and getheadlist turns them back into items. Search
 * joins every Database list, filters by display name and shows 45 results per page.
 */
package me.CymeVo.Main;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import me.CymeVo.Things.AnvilGUI;
import me.CymeVo.Things.Configs;
import me.CymeVo.Things.Heads;
import me.CymeVo.Things.WriteText;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Listeners implements Listener, CommandExecutor, TabCompleter {
	
	/**
	 * Loads heads.yml from plugins/CustomHeads once, when the class is initialised; the methods
	 * below read and write saved heads through Configs.getHeads instead.
	 */
	public static File file = new File("plugins/CustomHeads", "heads.yml");
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * One parser instance is reused by getUUID and uuidToTexture for both profile lookups.
	 */
	private JSONParser paraser = new JSONParser();
	
	/**
	 * Maps a player name to the title of the delete confirm window that player was last shown;
	 * click() compares the open window's title with this value to recognise that window.
	 */
	HashMap<String, String> tempdel = new HashMap<String, String>();
	/**
	 * Maps a player name to the head waiting for deletion. Its display name, with each § turned
	 * back into &, rebuilds the config key.
	 */
	HashMap<String, ItemStack> tempdelitem = new HashMap<String, ItemStack>();
	
	/**
	 * Titles of the category windows in which a shift-right-click puts the clicked head on the
	 * helmet slot. Each entry must match a built window title exactly, colour codes included, so
	 * "Alphabet (Wood)" carries no code because alphabetwood() gives none.
	 */
	List<String> invlist = Arrays.asList("§aFood", "§aDevices", "§aMisc", "Alphabet (Wood)", "§aAlphabet (Stone)", "§aAlphabet (Display)", "§aInterior", "§aColor", "§aBlocks Page 1", "§aBlocks Page 2", "§aBlocks Page 3", "§aWool Types", "§aClay Types", "§aMobs", "§aGames", "§aCharacters", "§aPokemon", "§cHalloween Heads", "§cChrismas Heads");
	
	/**
	 * Titles of the menus in which click() cancels every click, besides the delete confirm window.
	 */
	List<String> lockedinvs = Arrays.asList("§aCustom Heads", "§aMore Options", "§cEvent Heads", "Loading", "§cNo Results found!", "§aCustomHeads Help", "§aAlphabet");
	
	/**
	 * Shared info paper placed in slot 50 or 32 of the head windows; click() cancels any click on
	 * an item named "§aInfo".
	 */
	ItemStack info = Heads.createItem(Material.PAPER, 1, "§aInfo", "§7Shift + Right Click\n§7to apply Skull to Helmet\n§7Slot\n§cWarning! Replaces current\n§cHelmet Item!");
	/**
	 * Back head to the main menu. It has the same name and texture as moreback, so click() chooses
	 * the target by the lore line alone.
	 */
	ItemStack back = Heads.createHead("§cBack", "§7Back to Main Menu", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
	/**
	 * Back head to the More menu, used by help(), the user submissions window and open().
	 */
	ItemStack moreback = Heads.createHead("§cBack", "§7Back to More Menu", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
	
	/**
	 * Player to the term shown in their open search window; Next and Preveous clicks search again
	 * with it, and close() drops it when a "§aSearch" window closes.
	 */
	HashMap<Player, String> searchinv = new HashMap<Player, String>();
	/**
	 * Player to the term last passed to search(), used by the Try again button to prefill the
	 * anvil; close() removes it when the No Results window closes.
	 */
	HashMap<Player, String> tempnamesave = new HashMap<Player, String>();
	
	/**
	 * Server version strings for which paged titles get no "Page x/y" suffix; compared with
	 * CustomHeads.version in userHeads() and search().
	 */
	List<String> badversions = Arrays.asList("v1_8_R1", "v1_8_R2", "v1_8_R3");
	
	/**
	 * Players who have sent write once and may confirm it; each entry is removed after 300 ticks
	 * or on the confirming call.
	 */
	List<Player> preuse = new ArrayList<>();
	
	/**
	 * Console senders get only the banner; any other sender is cast to Player. Players need
	 * heads.use, and subcommands are tried in this order: none, help, search, write, then add and
	 * remove with a name, and finally the usage line.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if(s instanceof ConsoleCommandSender) { 
			if(args.length == 0) {
				s.sendMessage(" §aCustom Heads");
				s.sendMessage("§7-------------------------------------");
				s.sendMessage("§7|   |   |   |   |   |   |   |   |   |");
				s.sendMessage("§7-------------------------------------");
				s.sendMessage("§7|   | O | O | O | O | O | O | O |   |");
				s.sendMessage("§7-------------------------------------");
				s.sendMessage("§7|   |   | O | O | O | O | O |   |   |");
				s.sendMessage("§7-------------------------------------");
				s.sendMessage("§7| O |   |   |   | O |   |   |   | O |");
				s.sendMessage("§7-------------------------------------");
				return true;
			}
				
			// Any argument from the console ends here, so only the bare command prints the banner.
			s.sendMessage("Failed to execute /" + cmd.getName() + " : " + s.getName().toLowerCase());
			return true;	
		}
		
		Player p = (Player) s;
		
		if(p.hasPermission("heads.use")) {
			if(args.length == 0) {
				openheads(p);
				return true;
			} else if(args[0].equalsIgnoreCase("help")) {
				help(p);
				return true;
			} else if(args[0].equalsIgnoreCase("search")) {
				// Search needs its own permission on top of heads.use. Arguments after the page
				// number are ignored.
				if(p.hasPermission("heads.use.more.search")) {
					if(args.length == 1) {
						// With no term, the anvil opens prefilled with a placeholder for the
						// player to overwrite.
						openGUI(p, "Change me to search");
						p.updateInventory();
						return true;
					} else if(args.length > 2) {
						// For example, "/heads search pig 2" calls search("pig", p, 2), while
						// "/heads search pig x" reports Invalid Input and searches nothing.
						try {
							search(args[1], p, Integer.parseInt(args[2]));
						} catch (NumberFormatException e) {
							p.sendMessage("§cInvalid Input: '" + args[2] + "'");
						}
						return true;
					} else {
						search(args[1], p, 1);
						return true;	
					}
					
				} else {
					p.sendMessage("§cYou don't have Permission to use this Command!");
					return true;
				}
			} else if(args[0].equalsIgnoreCase("write")) {
				if(p.hasPermission("heads.use.more.write")) {
					// Write needs a style and at least one word, so at least three arguments.
					if(args.length < 3) {
						p.sendMessage("§cPlease Note that this Comamnd is an Beta-Command and may cause Issues!\nReplaced Blocks cannot be undone!");
						p.sendMessage("/heads write <stone,wood> <text>");
						return true;
					}
					// The first call only arms the player and schedules removal after 300 ticks
					// (15 seconds at 20 ticks per second). A second call inside that time removes
					// the flag and falls through to run the command.
					if(!preuse.contains(p)) {
						preuse.add(p);
						p.sendMessage("§cPlease type the Command again if you are sure that you want to run it\nThis Command is only aviable for 15 seconds");
						new BukkitRunnable() {
							
							@Override
							public void run() {
								preuse.remove(p);
								
							}
						}.runTaskLater(CustomHeads.plugin, 300);
						return true;
						
					} else {
						preuse.remove(p);
					}
					
					String text = "";
					
					// Joins every argument from index 2 with a trailing space; "/heads write stone
					// Hi you" gives "Hi you " before the trim below.
					for(int i = 2; i < args.length; i++) {
						text = text + args[i] + " ";
					}
					
					// Umlauts become two letters before the length check, so each "ö" counts as
					// two characters toward the limit.
					text = text.replace("ö", "oe").replace("ü", "ue").replace("ä", "ae");
					// Drops the trailing space added by the loop; at least one word is present, so
					// the string is never empty here.
					text = text.substring(0, text.length()-1);
					
					// Texts of 21 characters or more are refused; exactly 20 passes.
					if(text.length() > 20) {
						p.sendMessage("§cText can not be longer than 20 Characters");
						return true;
					}
					
					// args[1] is handed on as the style as typed; this method does not check it
					// against stone or wood.
					WriteText.writeAsHead(text, p, args[1]);
					
					return true;
					
				} else {
					p.sendMessage("§cYou don't have Permission to use this Command!");
				}
			}
			
			// Add and remove both need a name and heads.use.more. Any other subcommand with two or
			// more arguments also lands here and is answered by the permission check or the usage
			// lines.
			if(args.length > 1) {
				if(p.hasPermission("heads.use.more")) {
					if(args[0].equalsIgnoreCase("add")) {
						// With "-t" as the third argument, the sender's own skin texture is looked
						// up online instead of reading the held skull.
						if(args.length > 2 && args[2].equalsIgnoreCase("-t")) {
							if(p.hasPermission("heads.use.saveastexture")) {
								// The name is rewritten before it is used as a key, so "Käse" is
								// stored and checked as "Kaese".
								args[1] = args[1].replace("ö", "oe").replace("ä", "ae").replace("ü", "ue");
								
								if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + args[1]) == null) {
									// A size above 44 means 45 heads are already saved, the most
									// that yh() can lay out in a 54-slot window.
									if(getheadlist(p) != null && getheadlist(p).size() > 44) {
										p.sendMessage("§cYou can only save a maximum of 45!");
										return true;
									}
									p.sendMessage("§7Getting Texture...");
									try {
										// Resolves the sender's name to an id and then to a
										// texture string. Both requests run on the thread handling
										// the command, each bounded by getFromURL's five-second
										// timeouts.
										String playertexture = uuidToTexture(getUUID(p.getName()));
										Configs.saveHeads(CustomHeads.plugin);
										
										Configs.getHeads(CustomHeads.plugin).set("heads." + p.getUniqueId() + "." + args[1] + ".texture", playertexture);
										Configs.saveHeads(CustomHeads.plugin);
										p.sendMessage(paintWords(args[1]) + " §7has been added");
									} catch (Exception e) {
										s.sendMessage("§cFailed!");
										if(p.hasPermission("heads.adminmessages")) {
											s.sendMessage("§cSee Console for more detail");
											Bukkit.getLogger().log(Level.SEVERE, "Failed to get Playertexture", e);
										}
									}
									return true;
								} else {
									p.sendMessage("§7The Head §r" + paintWords(args[1]) + " §7already exists");
									return true;
								}
							} else {
								p.sendMessage("§cYou don't have Permission to use this Command!");
								return true;
							}
						} else {
							// Accepts only an item whose data string reads "SKULL_ITEM(3)", the
							// player-head variant of the skull item.
							if(p.getItemInHand().getData().toString().equalsIgnoreCase("SKULL_ITEM(3)")) {
								// This duplicate check uses the name as typed; for textured skulls
								// it runs again after the umlaut rewrite below.
								if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + args[1]) == null) {
									ItemStack headstack = p.getItemInHand();
									
									// The 45-head limit is checked only when the player already
									// has a saved-heads section, since getheadlist returns null
									// otherwise.
									if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId()) != null) {
										List<ItemStack> headlist = getheadlist(p);
										
										if(headlist.size() > 44) {
											
											p.sendMessage("§cYou can only save a maximum of 45!");
											return true;
										}
									}
									
									// A skull without an owner must carry its texture in NBT; an
									// owned skull is stored by owner name instead.
									if(((SkullMeta) headstack.getItemMeta()).getOwner() == null) {
										
										// Reading textures from a skull depends on the
										// CustomHeads.usetextures switch.
										if(!CustomHeads.usetextures) {
											s.sendMessage("§cAdding Custom Textures from Skulls is currently disabled!");
											if(p.hasPermission("heads.adminmessages")) {
												s.sendMessage("§cPM me your Spigot Version if you would like to get your Version added =)");
											}
											return true;
										}
										
										// getNBT gives an empty string when the skull has no
										// custom texture, so such skulls are rejected.
										String nbtstring = CustomHeads.getNBT(headstack);
										if(nbtstring.equals("")) {
											p.sendMessage("§cPlease use an Head with Custom Texture!");
											return true;
										}
										
										Configs.saveHeads(CustomHeads.plugin);
										
										// Same umlaut rewrite as the -t branch, followed by a
										// fresh existence check on the rewritten key.
										args[1] = args[1].replace("ö", "oe").replace("ä", "ae").replace("ü", "ue");
										
										if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + args[1]) != null) {
											p.sendMessage("§cThe Head §r" + paintWords(args[1]) + " §calready exists");
											return true;
										}
										
										Configs.getHeads(CustomHeads.plugin).set("heads." + p.getUniqueId() + "." + args[1] + ".texture", nbtstring);
										Configs.saveHeads(CustomHeads.plugin);
										p.sendMessage("§7Head §r" + paintWords(args[1]) + " §7has been added");
										
										return true;
										
									} else {
										Configs.saveHeads(CustomHeads.plugin);
										// The owner name is stored as the texture value;
										// getheadlist later rebuilds it as a player head because a
										// name fits in 16 characters.
										Configs.getHeads(CustomHeads.plugin).set("heads." + p.getUniqueId() + "." + args[1] + ".texture", ((SkullMeta) headstack.getItemMeta()).getOwner());
										
										Configs.saveHeads(CustomHeads.plugin);
										p.sendMessage("§7Head §r" + paintWords(args[1]) + " §7has been added");
										return true;
									
									}
									
								} else {
									p.sendMessage("§cThe Head §r" + paintWords(args[1]) + " §calready exists");
									return true;
								}
							} else {
								p.sendMessage("§cYou must hold a Playerskull in your Hand");
								return true;
							}	
						}
					} else if(args[0].equalsIgnoreCase("remove")) {
						
						// The name is used exactly as typed, without the umlaut rewrite; tab
						// completion offers the stored keys, which already carry the rewritten
						// form.
						Configs.saveHeads(CustomHeads.plugin);
						
						if(Configs.getHeads(CustomHeads.plugin).get("heads." + p.getUniqueId() + "." + args[1]) != null) {
							
							// Setting the head's path to null drops the whole entry, texture
							// included.
							Configs.getHeads(CustomHeads.plugin).set("heads." + p.getUniqueId() + "." + args[1], null);
							
							p.sendMessage("§7The Head §r" + paintWords(args[1]) + " §7has been removed");
							
							Configs.saveHeads(CustomHeads.plugin);
							return true;
							
						} else {
							p.sendMessage("§7The Head §r" + paintWords(args[1]) +  " §cdoesn't exists");
							return true;
						}
					}
				} else {
					p.sendMessage("§cYou don't have Permission to use this Command!");
					return true;
				}
			}
			
			// Holders of heads.use.more without search get the short usage line, holders of search
			// get the long one, and others get none.
			if(p.hasPermission("heads.use.more") && !p.hasPermission("heads.use.more.search")) {
				p.sendMessage("§c/heads <add, remove, help>");
			}
			
			if(p.hasPermission("heads.use.more.search")) {
				p.sendMessage("§c/heads <add, remove, search, help>");
			}
			
			return true;
			
		} else {
			p.sendMessage("§cYou don't have Permission to use this Command!");
			return true;
		}
	}
	
	/**
	 * Builds the 36-slot main menu: categories in slots 10 to 16 and 20 to 24, the saved-heads
	 * button at 27, the player's own head at 31 and More at 35. Each label carries a count read
	 * from Database when the menu opens.
	 */
	private void openheads(Player p) {
		
		int size = 0;
		
		// The lookup is non-null once the player has a section of saved heads; otherwise the count
		// stays 0.
		if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId()) != null) {
			size = getheadlist(p).size();
		}
		
		Inventory heads = Bukkit.createInventory(p, 36, "§aCustom Heads");
			
		ItemStack more = Heads.createHead("§6More", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==");
		heads.setItem(35, more);
		
		// click() recognises this button only by rebuilding the same label with a freshly counted
		// size, so label and count must stay in step.
		ItemStack yh = Heads.createHead("§aYour Heads §7(" + size + ")", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		heads.setItem(27, yh);
		
		// This is the only item in the main menu whose click click() does not cancel, so the
		// player can take their own head.
		ItemStack up = Heads.createPlayerHead("§aYour Head §7("+p.getName()+")", p.getName());
		heads.setItem(31, up);
			
		ItemStack food = Heads.createHead("§aFood §7("+Database.getFood().size()+")", "§7Food :V", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjkxMzY1MTRmMzQyZTdjNTIwOGExNDIyNTA2YTg2NjE1OGVmODRkMmIyNDkyMjAxMzllOGJmNjAzMmUxOTMifX19");
		heads.setItem(10, food);
			
		ItemStack devices = Heads.createHead("§aDevices §7(" + Database.getDevices().size() + ")", "§7Computers and stuff...", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTVjMjkyYTI0ZjU0YTdhNDM3ODUyNjY1NTJkYmE3YTE4NGY5YzUwZTBkOTRiMzM3ZDhkM2U3NmU5ZTljY2U3In19fQ==");
		heads.setItem(11, devices);
		
		ItemStack misc = Heads.createHead("§aMisc §7(" + Database.getMisc().size() +")", "§7All Misc related Heads", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYjQzNTNmZDBmODYzMTQzNTM4NzY1ODYwNzViOWJkZjBjNDg0YWFiMDMzMWI4NzJkZjExYmQ1NjRmY2IwMjllZCJ9fX0=");
		heads.setItem(12, misc);
		
		// The Alphabet count adds the wood and stone sets, which share one button.
		ItemStack alpha = Heads.createHead("§aAlphabet §7(" + (Database.Alphabet.type.wood().size() + Database.Alphabet.type.stone().size()) + ")", "§7A B C D E and so on", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTY3ZDgxM2FlN2ZmZTViZTk1MWE0ZjQxZjJhYTYxOWE1ZTM4OTRlODVlYTVkNDk4NmY4NDk0OWM2M2Q3NjcyZSJ9fX0=");
		heads.setItem(13, alpha);
		
		ItemStack interior = Heads.createHead("§aInterior §7(" + Database.getInterior().size() + ")", "§7All Interior related Heads", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmY2OGQ1MDliNWQxNjY5Yjk3MWRkMWQ0ZGYyZTQ3ZTE5YmNiMWIzM2JmMWE3ZmYxZGRhMjliZmM2ZjllYmYifX19");
		heads.setItem(14, interior);
		
		ItemStack color = Heads.createHead("§aColor §7(" + Database.getColor().size() + ")", "§7Color Heads ^-^", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmMzNWY3MzA5OGQ1ZjViNDkyYWY4N2Q5YzU3ZmQ4ZGFhMWM4MmNmN2Y5YTdlYjljMzg0OTgxYmQ3NmRkOSJ9fX0=");
		heads.setItem(15, color);
		
		// The Blocks count adds blocks, wool and clay, the lists spread over the three block pages
		// and their two sub-windows.
		ItemStack blocks = Heads.createHead("§aBlocks §7(" + (Database.Blocks.getBlocks().size() + Database.Blocks.getWool().size() + Database.Blocks.getClay().size()) + ")", "§7Almost all Minecraft Blocks =)", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzQ5YzYzYmM1MDg3MjMzMjhhMTllNTk3ZjQwODYyZDI3YWQ1YzFkNTQ1NjYzYWMyNDQ2NjU4MmY1NjhkOSJ9fX0=");
		heads.setItem(16, blocks);
		
		ItemStack mobs = Heads.createHead("§aMobs §7(" + Database.getMobs().size() + ")", "§7Mobs...", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMTYzODQ2OWE1OTljZWVmNzIwNzUzNzYwMzI0OGE5YWIxMWZmNTkxZmQzNzhiZWE0NzM1YjM0NmE3ZmFlODkzIn19fQ==");
		heads.setItem(20, mobs);
		
		ItemStack games = Heads.createHead("§aGames §7(" + Database.getGames().size() + ")", "§7Videogames", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZDQzZDRiN2FjMjRhMWQ2NTBkZGY3M2JkMTQwZjQ5ZmMxMmQyNzM2ZmMxNGE4ZGMyNWMwZjNmMjlkODVmOGYifX19");
		heads.setItem(21, games);
		
		ItemStack character = Heads.createHead("§aCharacters §7(" + Database.getCharacters().size() + ")", "§7Characters from some Games", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYWVjZjk0ZjRiY2JiZjZlYWRjYjI1YWEzZDA2OWFhNjc4ZWJkYjUyNDFlYjgyZThlMjY4ODljYWYzMjc1NTcwIn19fQ==");
		heads.setItem(23, character);
		
		ItemStack pokemon = Heads.createHead("§aPokemon §7(" + Database.getPokemon().size() + ")", "§7Gotta catch em all!", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGZhNjk1YjU5NjE4YjM2MTZiNmFhYTkxMGM1YTEwMTQ2MTk1ZWRkNjM2N2QyNWU5Mzk5YTc0Y2VlZjk2NiJ9fX0=");
		heads.setItem(24, pokemon);
		
		p.openInventory(heads);
		
	}
	
	/**
	 * Each check below is a separate if, so one click can pass several of them; every check looks
	 * at the window that was clicked, even after an earlier branch has opened a new one. An empty
	 * slot, or an item without a name or lore, throws a NullPointerException that the catch at the
	 * end handles.
	 */
	@EventHandler
	public void click(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		
		int size = 0;
		
		// Recounted on every click so that the "Your Heads" label check can rebuild the exact
		// label shown by openheads().
		if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId()) != null) {
			size = getheadlist(p).size();
		}
		
		try {
			if(e.getInventory().getTitle().equals("§aCustom Heads")) {
				if(!e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aYour Head §7("+p.getName()+")")) {
					e.setCancelled(true);
				}
				
				// Category buttons are matched by prefix because their labels end in a count that
				// changes with Database.
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aFood §7")) {
					food(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aDevices §7")) {
					devices(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aMisc §7")) {
					misc(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aAlphabet §7")) {
					alphabet(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aInterior §7")) {
					interior(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aColor §7")) {
					color(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aBlocks §7")) {
					blocks(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aMobs §7")) {
					mobs(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aGames §7")) {
					games(p);
				}
				
				// Characters is matched without the trailing "§7", unlike the other categories.
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aCharacters")) {
					characters(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().startsWith("§aPokemon §7")) {
					pokemon(p);
				}
				
				// With no saved heads the window closes with a message rather than opening an
				// empty collection.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aYour Heads §7(" + size + ")")) {
					if(size == 0) {
						p.sendMessage("§cYou haven't got any Head in your Collection yet");
						p.closeInventory();
						return;
					}
					Configs.saveHeads(CustomHeads.plugin);
					yh(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6More")) {
					more(p);
				}
			}
			
			// Block pages are routed by window title, because their Next and Preveous heads carry
			// no page lore.
			if(e.getInventory().getTitle().equals("§aBlocks Page 1")) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§fWool")) {
					e.setCancelled(true);
					blockswool(p);
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNext")) {
					e.setCancelled(true);
					blocks2(p);
				}
			}
			
			if(e.getInventory().getTitle().equals("§aBlocks Page 2")) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNext")) {
					e.setCancelled(true);
					blocks3(p);
				}
				// "§cPreveous" must stay spelled as the paging heads are named, or the button no
				// longer matches.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cPreveous")) {
					e.setCancelled(true);
					blocks(p);
				}
			}
			
			if(e.getInventory().getTitle().equals("§aBlocks Page 3")) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§fStained Clay")) {
					e.setCancelled(true);
					blocksclay(p);
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cPreveous")) {
					e.setCancelled(true);
					blocks2(p);
				}
			}
			
			// The back heads share a name, so the lore decides the target; a back head without
			// lore throws and lands in the catch.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack")) {
				if(e.getCurrentItem().getItemMeta().getLore().equals(Arrays.asList("§7Back to Main Menu"))) {
					e.setCancelled(true);
					openheads(p);
				}
				if(e.getCurrentItem().getItemMeta().getLore().equals(Arrays.asList("§7Back to More Menu"))) {
					e.setCancelled(true);
					more(p);
				}
			}
			
			// "§cBack to Menu" is the back button that yh() places in the saved-heads window.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack to Menu")) {
				e.setCancelled(true);
				openheads(p);
			}
			
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aInfo")) {
				e.setCancelled(true);
			}
			
			// The wool window goes back to block page 1 and the clay window to page 3, where their
			// entry buttons sit.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack")) {
				if(e.getCurrentItem().getItemMeta().getLore().equals(Arrays.asList("§7Back to Blocks"))) {
					if(e.getInventory().getTitle().equals("§aWool Types")) {
						e.setCancelled(true);
						blocks(p);
					}
					if(e.getInventory().getTitle().equals("§aClay Types")) {
						e.setCancelled(true);
						blocks3(p);
					}
				}
			}
			
			// In the saved-heads window only a shift-right-click is cancelled; other clicks are
			// not cancelled here, so heads can be taken out. A shift-right-click on any head other
			// than the back button opens the delete confirmation.
			if(e.getInventory().getTitle().equals(p.getName() + "'s saved Heads") && e.getClick() == ClickType.SHIFT_RIGHT) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack to Menu")) {
					
				} else {
					e.setCancelled(true);
					delhead(e.getCurrentItem(), p);	
					return;
				}
			}
			
			// tempdel.get gives null for a player with nothing pending, and equals(null) is false,
			// so this branch stays closed for them.
			if(e.getInventory().getTitle().equals(tempdel.get(p.getName()))) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aYes")) {
					
					// Rebuilds the key by turning § back into &, undoing paintWords: the key
					// "&cRed" is shown as "§cRed" and becomes "&cRed" again here.
					Configs.getHeads(CustomHeads.plugin).set("heads." + p.getUniqueId() + "." + tempdelitem.get(p.getName()).getItemMeta().getDisplayName().replace('§', '&'), null);
					
					p.sendMessage("§c" + paintWords(tempdelitem.get(p.getName()).getItemMeta().getDisplayName()) + " §7has been removed");
					
					Configs.saveHeads(CustomHeads.plugin);
					p.closeInventory();
					
					// After the last head is deleted, the main menu opens instead of an empty
					// collection.
					if(getheadlist(p) == null || getheadlist(p).size() == 0) {
						openheads(p);
						return;
					}
					
					yh(p);
				}
				// "No" returns to the collection and keeps the head.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNo")) {
					yh(p);
				}
			}
			
			// Every category window listed in invlist takes part. Only shift-right-clicks are
			// cancelled there, so the other clicks pass through.
			for(int i = 0; i < invlist.size(); i++) {
				if(e.getInventory().getTitle().equals(invlist.get(i))) {
					// Back and Info are skipped so that buttons are never put on the helmet slot.
					if(e.getClick() == ClickType.SHIFT_RIGHT) {
						e.setCancelled(true);
						if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack")) {
							return;
						}
						if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aInfo")) {
							return;
						}
						p.sendMessage("§7Your Head is now §r" + e.getCurrentItem().getItemMeta().getDisplayName());
						p.getInventory().setHelmet(e.getCurrentItem());
						p.updateInventory();
					}
				}
			}
			
			if(e.getInventory().getTitle().startsWith("§aSearch")) {
				// page buttons carry the target page in their lore ("§7Page N")
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNext") || e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cPreveous")) {
					e.setCancelled(true);
					// substring(7) drops the seven characters of "§7Page ", so the lore "§7Page 3"
					// gives page 3.
					for(String i : e.getCurrentItem().getItemMeta().getLore()) {
						search("" + searchinv.get(p), p, Integer.parseInt(i.substring(7, i.length())));
					}
				}
				
				if(e.getClick() == ClickType.SHIFT_RIGHT) {
					e.setCancelled(true);
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack")) {
						return;
					}
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aInfo")) {
						return;
					}
					p.sendMessage("§7Your Head is now §r" + e.getCurrentItem().getItemMeta().getDisplayName());
					p.getInventory().setHelmet(e.getCurrentItem());
					p.updateInventory();
					return;
				}
				
			}
			
			// Same paging and helmet handling as search, for the submissions window, whose title
			// userHeads() builds with this prefix.
			if(e.getInventory().getTitle().startsWith("§9User Submissions")) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cNext") || e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cPreveous")) {
					e.setCancelled(true);
					for(String i : e.getCurrentItem().getItemMeta().getLore()) {
						// userHeads() writes the target page into the lore in the same "§7Page N"
						// form.
						userHeads(p, Integer.parseInt(i.substring(7, i.length())));
					}
				}
				
				if(e.getClick() == ClickType.SHIFT_RIGHT) {
					e.setCancelled(true);
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cBack")) {
						return;
					}
					if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aInfo")) {
						return;
					}
					p.sendMessage("§7Your Head is now §r" + e.getCurrentItem().getItemMeta().getDisplayName());
					p.getInventory().setHelmet(e.getCurrentItem());
					p.updateInventory();
					return;
				}
				
			}
			
			// Every click in this window is cancelled; the buttons below match the items that
			// more() writes into CustomHeads.inv.
			if(e.getInventory().getTitle().equals("§aMore Options")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§3Where can i find more?")) {
					// Sends a clickable chat message through tellraw and closes the menu so that
					// the chat can be seen.
					sendJSONMessage("[\"\",{\"text\":\"§7Right here\",\"clickEvent\":{\"action\":\"open_url\",\"value\":\"http://heads.freshcoal.com\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"§bClick me =)\"}]}}}]", p);
					p.closeInventory();
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aHelp")) {
					help(p);
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§aSearch")) {
					openGUI(p, "Change me to search");
				}
				
				// The event menu comes ready-built from Database and is opened as it is.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cEvent Heads")) {
					p.openInventory(Database.Events.getEventMenu());
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§9User Heads")) {
					userHeads(p, 1);
				}
			}
			
			if(e.getInventory().getTitle().equals("§cEvent Heads")) {
				e.setCancelled(true);
				// Both events open through open(), which titles the window "§cChrismas Heads", so
				// the Christmas routing below also applies to the Halloween window.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cHalloween")) {
					p.closeInventory();
					open(Database.Events.getHalloween(), p);
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cChrismas")) {
					p.closeInventory();
					open(Database.Events.Chrismas.getChristmas(), p);
				}
			}
			
			// The "Loading" windows from preopen() and search() stay locked while a menu is being
			// built.
			if(e.getInventory().getTitle().equals("Loading")) {
				e.setCancelled(true);
			}
			
			if(e.getInventory().getTitle().equals("§cNo Results found!")) {
				e.setCancelled(true);
				// Reopens the anvil prefilled with the term that found nothing, kept in
				// tempnamesave.
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cTry again")) {
					openGUI(p, tempnamesave.get(p));
				}
			}
			
			if(e.getInventory().getTitle().equals("§aCustomHeads Help")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§e/heads search")) {
					sendJSONMessage("[\"\",{\"text\":\"Click me to get Command\",\"color\":\"gray\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/heads search <name> [page]\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"§b/heads search\"}]}}}]", p);
					p.closeInventory();
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§e/heads add")) {
					sendJSONMessage("[\"\",{\"text\":\"Click me to get Command\",\"color\":\"gray\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/heads add <headname> [-t]\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"§b/heads add\"}]}}}]", p);
					p.closeInventory();
				}
				
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§e/heads remove")) {
					sendJSONMessage("[\"\",{\"text\":\"Click me to get Command\",\"color\":\"gray\",\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/heads remove <headname>\"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":{\"text\":\"\",\"extra\":[{\"text\":\"§b/heads remove\"}]}}}]", p);
					p.closeInventory();
				}
			}
			
			// Both alphabet sets open from the alphabet menu; each return stops the checks that
			// follow for that click.
			if(e.getInventory().getTitle().equals("§aAlphabet")) {
				e.setCancelled(true);
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6Wood")) {
					alphabetwood(p);
					return;
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§8Stone")) {
					alphabetstone(p);
					return;
				}
			}
			
			// The sub-categories open through openWithBackBack with a lore line that the check
			// below uses to lead back here.
			if(e.getInventory().getTitle().equals("§cChrismas Heads")) {
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cElfes")) {
					e.setCancelled(true);
					openWithBackBack(Database.Events.Chrismas.getElfes(), p, "§7Back to Chrismas Menu");
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cPresents")) {
					e.setCancelled(true);
					openWithBackBack(Database.Events.Chrismas.getChrismasPresents(), p, "§7Back to Chrismas Menu");
				}
				if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cChrismas Balls")) {
					e.setCancelled(true);
					openWithBackBack(Database.Events.Chrismas.getChrismasBalls(), p, "§7Back to Chrismas Menu");
				}
			}
			
			
			// Checked in every window: any item carrying this lore reopens the Christmas menu,
			// whichever window it sits in.
			if(e.getCurrentItem().getItemMeta().hasLore() && e.getCurrentItem().getItemMeta().getLore().contains("§7Back to Chrismas Menu")) {
				e.setCancelled(true);
				open(Database.Events.Chrismas.getChristmas(), p);
			}
			
		} catch (NullPointerException e1) {
			// An empty slot or an item without a name ends the matching early; the menus that lock
			// every slot stay locked.
			if(lockedinvs.contains(e.getInventory().getTitle()) || e.getInventory().getTitle().equals(tempdel.get(p.getName()))) {
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Shows the Loading window first, then a 36-slot window with the More back head at 30, info at
	 * 32 and the heads from slot 0 upward.
	 */
	private void open(List<ItemStack> list, Player p) {
		preopen(p);
		Inventory inv = Bukkit.createInventory(p, 36, "§cChrismas Heads");
		
		inv.setItem(30,  moreback);
		inv.setItem(32, info);
		
		for(int i = 0; i < list.size(); i++) {
			inv.setItem(i, list.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * Like open(), but the back head's lore is the given text, which click() reads to decide where
	 * the button leads.
	 */
	private void openWithBackBack(List<ItemStack> list, Player p, String text) {
		preopen(p);
		Inventory inv = Bukkit.createInventory(p, 36, "§cChrismas Heads");
		
		ItemStack moreback = Heads.createHead("§cBack", text, "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		
		inv.setItem(30,  moreback);
		inv.setItem(32, info);
		
		for(int i = 0; i < list.size(); i++) {
			inv.setItem(i, list.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * Opening any new window closes the current one and fires this event, so search() stores its
	 * maps only after it has opened its own Loading window.
	 */
	@EventHandler
	public void close(InventoryCloseEvent e) {
		if(e.getInventory().getTitle().startsWith("§aSearch")) {
			searchinv.remove(e.getPlayer());
		}
		
		if(e.getInventory().getTitle().equalsIgnoreCase("§cNo Results found!")) {
			tempnamesave.remove(e.getPlayer());
		}
	}
	
	/**
	 * The window title embeds the head's display name, and the same string is saved in tempdel so
	 * that click() can recognise the window later.
	 */
	private void delhead(ItemStack stack, Player p) {
		Inventory del = Bukkit.createInventory(p, 36, "§cDelete §r" + stack.getItemMeta().getDisplayName() + "?");
		
		del.setItem(13, stack);
		
		del.setItem(20, Heads.createItem(Material.STAINED_GLASS_PANE, 1, "§aYes", (short) 5));
		
		del.setItem(24, Heads.createItem(Material.STAINED_GLASS_PANE, 1, "§cNo", (short) 14));
		
		p.openInventory(del);
		
		// Both maps are keyed by player name and simply overwritten by the next deletion request.
		tempdel.put(p.getName(), "§cDelete §r" + stack.getItemMeta().getDisplayName() + "?");
		
		tempdelitem.put(p.getName(), stack);
	}
	
	/**
	 * Builds the collection window: the height comes from the head count, the back button is
	 * placed first, and addItem fills the remaining slots from the top.
	 */
	private void yh(Player p) {
		List<ItemStack> headlist = getheadlist(p);
		
		int i2 = 0;
		int i3 = 18;
		
		// grow the inventory by one row for every ten saved heads
		for(int i = 0; i < headlist.size(); i++) {
			// Traced: 9 heads give 18 slots, 10 to 19 give 27, and 45 give 18 + 4 × 9 = 54.
			i2 = i2 + 1;
			if(i2 > 9) {
				i2 = 0;
				i3 = i3 + 9;
			}
		}
		Inventory yh = Bukkit.createInventory(p, i3, p.getName() +"'s saved Heads");
		
		ItemStack back = Heads.createHead("§cBack to Menu", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		// i3 - 5 is the middle slot of the bottom row, slot 13 of 18 or slot 49 of 54.
		yh.setItem(i3 - 5, back);
		
		for(int i = 0; i < headlist.size(); i++) {		
			// addItem skips the occupied back slot, and the rows always leave room: n heads get at
			// least n + 1 slots.
			yh.addItem(headlist.get(i));
		}
		
		p.openInventory(yh);
	}
	
	/**
	 * Returns null when the player has no saved-heads section, and otherwise one item per key,
	 * named with paintWords(key), in the order given by getKeys.
	 */
	private List<ItemStack> getheadlist(Player p) {
		if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId()) != null) {
			List<ItemStack> headlist = new ArrayList<>();
			
			for(String key : Configs.getHeads(CustomHeads.plugin).getConfigurationSection("heads." + p.getUniqueId()).getKeys(false)) {
				// values of up to 16 characters are player names, longer ones are texture strings
				if(Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + key + ".texture").length() <= 16) {
					// The stored value serves as the owner name of a player head.
					ItemStack playerhead = Heads.createPlayerHead(paintWords(key), Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + key + ".texture"));
					
					headlist.add(playerhead);
				} else {
					ItemStack textureskull = Heads.createHead(paintWords(key), Configs.getHeads(CustomHeads.plugin).getString("heads." + p.getUniqueId() + "." + key + ".texture"));
					
					headlist.add(textureskull);
				}
			}
			
			return headlist;
			
		} else {
			return null;
		}
	}
	
	/**
	 * Only "remove" gets suggestions: the names of the player's saved heads. Other subcommands, a
	 * player without saved heads and the console get an empty list.
	 */
	public List<String> onTabComplete(CommandSender s, Command cmd, String cmdlabel, String[] args) {
		
		// The console and other non-player senders get no suggestions.
		if(!(s instanceof Player)) {
			return Lists.newArrayList();
		}
		
		Player p = (Player) s;
		
		if(cmd.getName().equalsIgnoreCase("heads")) {
			List<String> flist = Lists.newArrayList();
			// All saved keys are returned without filtering by what has been typed.
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("remove") && Configs.getHeads(CustomHeads.plugin).getConfigurationSection("heads." + p.getUniqueId()) != null) {
					for(String key : Configs.getHeads(CustomHeads.plugin).getConfigurationSection("heads." + p.getUniqueId()).getKeys(false)) {
						flist.add(key);
					}
					return flist;
				}
			}
			return flist;
		}
		
		// Null for any other command name lets Bukkit fall back to its default completion.
		return null;
	}
	
	/**
	 * Looks up a profile by player name and returns its "id" field. On any network or parse
	 * failure it logs the error and returns null.
	 */
	private String getUUID(String name) {
		try {
			String response = getFromURL("https://api.mojang.com/users/profiles/minecraft/" + name);
			
			JSONObject jsonData = (JSONObject) paraser.parse(response);
			
			return (String) jsonData.get("id");
		} catch (Exception e) {
			Bukkit.getLogger().log(Level.SEVERE, "Couldn't get UUID from " + name, e);
			return null;
		}
		
	}
	
	/**
	 * Reads the "properties" array of the session profile and returns the "value" of its last
	 * entry; an empty array gives "". Network and parse errors are thrown to the caller.
	 */
	public String uuidToTexture(String uuid) throws Exception {
		JSONObject json = (JSONObject) paraser.parse(getFromURL("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid));
		JSONArray prop = (JSONArray) json.get("properties");
		
		String value = "";
		
		for(int i = 0; i < prop.size(); i++) {
			JSONObject property = (JSONObject) prop.get(i);
			value = (String) property.get("value");
		}
		
		return value;	
	}
	
	/**
	 * Reads the whole response 1024 chars at a time. The finally block closes the reader on
	 * success and on error. A service that takes longer than five seconds to connect or to answer
	 * fails, so the server is not held up for longer.
	 */
	private String getFromURL(String urlString) throws Exception {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // The reader decodes the response with the platform's default charset.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            char[] chars = new char[1024];
            int read;
            
            while ((read = reader.read(chars)) != -1) {
                buffer.append(chars, 0, read);
            }

            return buffer.toString();
        } finally {
            if (reader != null)
                reader.close();
        }
    }
	
	/**
	 * Opens an anvil whose left input is a paper named itemname; renaming it and taking the output
	 * starts a search for the new name.
	 */
	public void openGUI(Player p, String itemname) {
		
		AnvilGUI gui = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
			@Override
			public void onAnvilClick(AnvilGUI.AnvilClickEvent e) {
				if(e.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
					// An empty name keeps the anvil open and alive, so nothing is searched.
					if("".equals(e.getName())) {
						e.setWillClose(false);
						e.setWillDestroy(false);
						return;
					}
					// Names longer than 16 characters are refused; a name of exactly 16 is
					// searched.
					if(e.getName().length() > 16) {
						p.sendMessage("§cPlease use an Text that is shorter than 16");
						e.setWillClose(false);
						e.setWillDestroy(false);
						return;
					}
					p.sendMessage("§7Searching for '§r" + paintWords(e.getName()) + "§7'");
					// The anvil is marked for destruction, and search() then opens its Loading
					// window in its place.
					e.setWillDestroy(true);
					search(e.getName(), p, 1);
				} else {
					// Clicks on the input slots never close the anvil.
					e.setWillClose(false);
					e.setWillDestroy(false);
				}
			}
		});
		
		// The lore asks the player to rename the paper and click the output.
		gui.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, Heads.createItem(Material.PAPER, 1, itemname, "§7Change the Text to something you want \n§7to search and Click the item in the \n§7Output to search"));
		
		gui.open();
	}
	
	/**
	 * Shows one page of user submissions in a 54-slot window: heads in slots 0 to 44, Preveous at
	 * 45, More back at 48, info at 50 and Next at 53.
	 */
	public void userHeads(Player p, int page) {
		List<ItemStack> subm = Database.getPlayerSubmissions();
		
		// Zero or negative pages are treated as page 1.
		if(page <= 0) {
			page = 1;
		}
		
		// 100 submissions give ceil(100 / 45) = 3 pages, and exactly 45 give 1.
		int pages = (int) Math.ceil((double) subm.size() / 45);
		
		// The title is set at the end through setInventoryTitle, once page and page count are
		// known.
		Inventory subminv = Bukkit.createInventory(p, 54, "§9");
		
		// Each pass clears and refills the window, so only the last pass, for the requested page,
		// stays: page 3 of 100 puts items 90 to 99 in slots 0 to 9.
		for(int i = 0; i < page; i++) {
			int start = i * 45;
			int end = (i + 1) * 45;
			
			subminv.clear();
			
			// When the list ends inside this page, the slice stops at its size instead of at end.
			if(subm.size() > end) {
				List<ItemStack> sublist = subm.subList(start, end);
				
				for(int i2 = 0; i2 < sublist.size(); i2++) {
					subminv.setItem(i2, sublist.get(i2));
				}

			} else {
				List<ItemStack> sublist = subm.subList(start, subm.size());
				
				for(int i2 = 0; i2 < sublist.size(); i2++) {
					subminv.setItem(i2, sublist.get(i2));
				}
			}
			
		}
		
		String title = "§9User Submissions";
		
		// More than 45 submissions means at least two pages, so only then is the page counter
		// added.
		if(subm.size() > 45) {
			if(!badversions.contains(CustomHeads.version)) {
				title = title + " §8: §aPage " + page + "/" + pages;
			}
		}
		
		// The page buttons carry the target page in the lore that click() parses: on page 2 of 3,
		// Next says "§7Page 3" and Preveous "§7Page 1".
		if(page < pages) {
			ItemStack next = Heads.createHead("§cNext", "§7Page " + (page + 1), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==");
			subminv.setItem(53, next);
		}
		
		if(page > 1) {
			ItemStack preveous = Heads.createHead("§cPreveous", "§7Page " + (page - 1), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
			subminv.setItem(45, preveous);
		}
		
		subminv.setItem(48, moreback);
		subminv.setItem(50, info);
		
		// The window is copied into a new one with the final title, and the copy is shown.
		p.openInventory(setInventoryTitle(title, subminv, p));
	}
	
	/**
	 * Builds the locked help window. The search, add and remove heads are matched by name in
	 * click() to send a command suggestion; the other two heads only show text.
	 */
	public void help(Player p) {
		
		Inventory inv = Bukkit.createInventory(p, 27, "§aCustomHeads Help");
		
		inv.setItem(10, Heads.createHead("§e/heads ", "§eOpens the Main Head Menu\n§7Permission: heads.use", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDYxNzhhZDUxZmQ1MmIxOWQwYTM4ODg3MTBiZDkyMDY4ZTkzMzI1MmFhYzZiMTNjNzZlN2U2ZWE1ZDMyMjYifX19"));
		
		inv.setItem(12, Heads.createHead("§e/heads search", "§eSearch for an Head\n§e/heads search <headname> <[page]>\n§7Permission: heads.use.more.search", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDYxNzhhZDUxZmQ1MmIxOWQwYTM4ODg3MTBiZDkyMDY4ZTkzMzI1MmFhYzZiMTNjNzZlN2U2ZWE1ZDMyMjYifX19"));
		
		inv.setItem(14, Heads.createHead("§e/heads add", "§eAdd an Head to your Collection\n§e/heads add <headname> <[-t]>\n§ePermissions: §7heads.use.more\n§7heads.use.saveastexture for -t", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDYxNzhhZDUxZmQ1MmIxOWQwYTM4ODg3MTBiZDkyMDY4ZTkzMzI1MmFhYzZiMTNjNzZlN2U2ZWE1ZDMyMjYifX19"));
		
		inv.setItem(16, Heads.createHead("§e/heads remove", "§eRemove an Head from your Collection\n§e/heads remove <headname>\n§eTip: §7You can Tab to \n§7AutoComplete your Heads\n", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDYxNzhhZDUxZmQ1MmIxOWQwYTM4ODg3MTBiZDkyMDY4ZTkzMzI1MmFhYzZiMTNjNzZlN2U2ZWE1ZDMyMjYifX19"));
		
		inv.setItem(4, Heads.createHead("§e/heads help", "§eOpen this Menu", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTE2M2RhZmFjMWQ5MWE4YzkxZGI1NzZjYWFjNzg0MzM2NzkxYTZlMThkOGY3ZjYyNzc4ZmM0N2JmMTQ2YjYifX19"));
		
		// The back button leads to the More menu, the lore that click() checks.
		inv.setItem(22, moreback);
		
		p.openInventory(inv);
	}
	
	public void more(Player p) {
		// These items are written into the shared CustomHeads.inv on each call. The search slot is
		// filled first with the no-permission version and replaced below only for players who
		// may search.
		CustomHeads.inv.setItem(0, Heads.createHead("§aDatabase Head Count: " + getAllHeads().size(), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDYxNzhhZDUxZmQ1MmIxOWQwYTM4ODg3MTBiZDkyMDY4ZTkzMzI1MmFhYzZiMTNjNzZlN2U2ZWE1ZDMyMjYifX19"));
		
		CustomHeads.inv.setItem(11, Heads.createHead("§aHelp", "§7Shows you all the Commands", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNmE1M2JkZDE1NDU1MzFjOWViYjljNmY4OTViYzU3NjAxMmY2MTgyMGU2ZjQ4OTg4NTk4OGE3ZTg3MDlhM2Y0OCJ9fX0="));

		CustomHeads.inv.setItem(13, Heads.createItem(Material.NAME_TAG, 1, "§cSearch", "§cYou don't have enough Permission to do this\n \n§7Search for an Head \n§7in the Collection"));
		
		CustomHeads.inv.setItem(15, Heads.createItem(Material.PAPER, 1, "§3Where can i find more?", (short) 0));
		
		// The User Heads button shows the viewing player's own head.
		CustomHeads.inv.setItem(23, Heads.createPlayerHead("§9User Heads", "§7Heads that People submitted\n§7for the Collection", p.getName()));
	
		if(p.hasPermission("heads.use.more.search")) {
			CustomHeads.inv.setItem(13, Heads.createItem(Material.NAME_TAG, 1, "§aSearch", "§7Search for an Head \n§7in the Collection"));
		}
		
		// Slot 27 holds the back head to the main menu.
		CustomHeads.inv.setItem(27, back);
		
		p.openInventory(CustomHeads.inv);
	}
	
	/**
	 * Concatenates every Database list into a new list, in a fixed order that search results keep.
	 * Duplicates are not removed here, and the More menu's count adds up all the list sizes.
	 */
	public static List<ItemStack> getAllHeads() {
		List<ItemStack> list = new ArrayList<>();
		
		list.addAll(Database.getFood());
		list.addAll(Database.getDevices());
		list.addAll(Database.getMisc());
		list.addAll(Database.Alphabet.type.wood());
		list.addAll(Database.Alphabet.type.stone());
		list.addAll(Database.getInterior());
		list.addAll(Database.getColor());
		list.addAll(Database.Blocks.getBlocks());
		list.addAll(Database.Blocks.getWool());
		list.addAll(Database.Blocks.getClay());
		list.addAll(Database.getMobs());
		list.addAll(Database.getGames());
		list.addAll(Database.getCharacters());
		list.addAll(Database.getPokemon());
		list.addAll(Database.Events.getHalloween());
		
		// Submissions come between Halloween and Christmas, so their matches appear in that
		// position.
		list.addAll(Database.getPlayerSubmissions());
		
		list.addAll(Database.Events.Chrismas.getChristmas());
		list.addAll(Database.Events.Chrismas.getChrismasBalls());
		list.addAll(Database.Events.Chrismas.getChrismasPresents());
		list.addAll(Database.Events.Chrismas.getElfes());
		
		return list;
	}

	/**
	 * Shows Loading, gathers every head whose name contains the term, then either turns Loading
	 * into a No Results window, closes it for a page past the end, or opens the requested page
	 * with paging buttons.
	 */
	public void search(String tosearch, Player p, int page) {	
		Inventory presearch = Bukkit.createInventory(p, 27, "Loading");
		presearch.setItem(13, Heads.createItem(Material.WATCH, 1, "Searching...", (short) 0));
		
		p.openInventory(presearch);
		
		// Stored after the Loading window has opened, because that opening closes any No Results
		// window, and close() then removes this entry.
		tempnamesave.put(p, tosearch);
		
		List<ItemStack> search = getAllHeads();
		
		List<ItemStack> se = new ArrayList<>();
		
		for(int i = 0; i < search.size(); i++) {
			// A head without a display name throws here, since no catch surrounds this loop.
			String display = search.get(i).getItemMeta().getDisplayName().toLowerCase();
			
			// substring(2) drops the leading two-character colour code; the term has & turned into
			// § and is lowercased. "§aApple" becomes "apple", which contains "app". se.contains
			// removes duplicates that compare equal.
			if(display.substring(2, display.length()).contains(tosearch.replace('&', '§').toLowerCase()) && !se.contains(search.get(i))) {
				if(search.get(i).getItemMeta().hasLore()) {
					// Heads whose first lore line starts with "§7Click for all" are left out of
					// the results.
					if(!search.get(i).getItemMeta().getLore().get(0).startsWith("§7Click for all")) {
						se.add(search.get(i));
					}
				} else {
					se.add(search.get(i));
				}
			}
		}
		
		// Zero or negative pages are treated as page 1.
		if(page <= 0) {
			page = 1;
		}
		
		// 46 matches give ceil(46 / 45) = 2 pages, and none gives 0.
		int pages = (int) Math.ceil((double) se.size() / 45);
		
		Inventory searche = Bukkit.createInventory(p, 54, "§aSearch");
		
		// As in userHeads(), each pass rebuilds the window and the last pass, for the requested
		// page, is what stays.
		for(int i = 0; i < page; i++) {
			int start = i * 45;
			int end = (i + 1) * 45;
			
			// With no matches the first pass converts the Loading window into a No Results window,
			// offering Back and Try again, and returns.
			if(pages == 0) {
				presearch.setItem(13, Heads.createItem(Material.BARRIER, 1, "§cNo Results found!", (short) 0));
				presearch.setItem(18, back);
				presearch.setItem(26, Heads.createHead("§cTry again", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ=="));
				p.openInventory(setInventoryTitle("§cNo Results found!", presearch, p));
				return;
			}
			
			// Stored after the Loading window has opened, because that opening closes any earlier
			// search window, and close() would delete the term.
			searchinv.put(p, tosearch);
			
			// A page past the end closes the window: asking for page 5 of 2 says "only 2 Pages".
			if(page > pages) {
				p.closeInventory();
				if(pages > 1) {
					p.sendMessage("§cThere are only " + pages + " Pages aviable");
				} else {
					p.sendMessage("§cThere is only " + pages + " Page aviable");
				}
				
				return;
			}
			
			// Clears the previous pass before this page's slice is written.
			searche.clear();
			
			if(se.size() > end) {
				List<ItemStack> sublist = se.subList(start, end);
				
				for(int i2 = 0; i2 < sublist.size(); i2++) {
					searche.setItem(i2, sublist.get(i2));
				}
				
			} else {
				List<ItemStack> sublist = se.subList(start, se.size());
				
				for(int i2 = 0; i2 < sublist.size(); i2++) {
					searche.setItem(i2, sublist.get(i2));
				}
			}
		}
		
		searche.setItem(48, back);
		searche.setItem(50, info);
		
		// The title starts with "§aSearch", the prefix that click() and close() use to find search
		// windows.
		String title = "§aSearch §8: §a" + se.size() + " Result(s)";	
		
		// The page counter appears only with more than one page, and not for server versions
		// listed in badversions.
		if(se.size() > 45) {
			if(!badversions.contains(CustomHeads.version)) {
				title = title + " §8: §aPage " + page + "/" + pages;
			}
		}
		
		// The lore "§7Page N" tells click() which page to request.
		if(page < pages) {
			ItemStack next = Heads.createHead("§cNext", "§7Page " + (page + 1), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==");
			searche.setItem(53, next);
		}
		
		if(page > 1) {
			ItemStack preveous = Heads.createHead("§cPreveous", "§7Page " + (page - 1), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
			searche.setItem(45, preveous);
		}
		
		p.openInventory(setInventoryTitle(title, searche, p));
	}
	
	/**
	 * Builds a new inventory with the same holder-supplied size, the given title and the same
	 * contents; the original inventory is left as it is. A null inventory throws at once.
	 */
	public static Inventory setInventoryTitle(String title, Inventory inventory, InventoryHolder newowner)  {
        if (inventory == null)
            throw new NullPointerException("Null");
        
        ItemStack[] stacklist = inventory.getContents();
        
        // The new size equals the old one, so setContents fits the copied array exactly.
        Inventory newinventory = Bukkit.createInventory(newowner, inventory.getSize(), title);

        newinventory.setContents(stacklist);
        
        return newinventory;
    }
	
	/**
	 * Shows a 27-slot "Loading" window while a menu is built; its title is in lockedinvs, so
	 * clicks in it are cancelled.
	 */
	private void preopen(Player p) {
		
		Inventory preopen = Bukkit.createInventory(p, 27, "Loading");
		preopen.setItem(13, Heads.createItem(Material.WATCH, 1, "Loading", (short) 0));
		
		p.openInventory(preopen);
	} 
	
	/**
	 * Category windows share one layout: 54 slots, back at 48, info at 50 and heads from slot 0;
	 * the title must match an invlist entry for the helmet click to work.
	 */
	private void food(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aFood");
		
		List<ItemStack> invset = Database.getFood();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void devices(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aDevices");
		
		List<ItemStack> invset = Database.getDevices();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void misc(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aMisc");
		
		List<ItemStack> invset = Database.getMisc();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * The alphabet menu comes from Database; click() routes its "§6Wood" and "§8Stone" buttons
	 * when its title is "§aAlphabet".
	 */
	private void alphabet(Player p) {
		p.openInventory(Database.Alphabet.getMenu());
	}
	
	public void alphabetwood(Player p) {
		preopen(p);
		
		// This title has no colour code, matching the "Alphabet (Wood)" entry in invlist.
		Inventory inv = Bukkit.createInventory(p, 54, "Alphabet (Wood)");
		
		List<ItemStack> invset = Database.Alphabet.type.wood();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	public void alphabetstone(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aAlphabet (Stone)");
		
		List<ItemStack> invset = Database.Alphabet.type.stone();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void interior(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aInterior");
		
		List<ItemStack> invset = Database.getInterior();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void color(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aColor");
		
		List<ItemStack> invset = Database.getColor();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * Page 1 of the blocks; its Next head has no lore and is routed by this window's title.
	 */
	private void blocks(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aBlocks Page 1");
		
		// Blocks are split over three windows by fixed index ranges: 0 to 44, 45 to 89 and 90 to the
		// end. getBlocks() needs at least 90 entries for pages 2 and 3, or subList throws.
		List<ItemStack> invset = Database.Blocks.getBlocks().subList(0, 45);
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		// The Next head is named "§cNext", which click() matches only in a window titled "§aBlocks
		// Page 1" or "§aBlocks Page 2".
		ItemStack next = Heads.createHead("§cNext", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==");
		inv.setItem(53, next);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void blocks2(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aBlocks Page 2");
		
		// Page 2 shows entries 45 to 89.
		List<ItemStack> invset = Database.Blocks.getBlocks().subList(45, 90);
		
		ItemStack preveous = Heads.createHead("§cPreveous", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		inv.setItem(45, preveous);
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		ItemStack next = Heads.createHead("§cNext", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMWI2ZjFhMjViNmJjMTk5OTQ2NDcyYWVkYjM3MDUyMjU4NGZmNmY0ZTgzMjIxZTU5NDZiZDJlNDFiNWNhMTNiIn19fQ==");
		inv.setItem(53, next);
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void blocks3(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aBlocks Page 3");
		
		// Page 3 shows entry 90 to the end, and its Preveous button leads back to page 2.
		List<ItemStack> invset = Database.Blocks.getBlocks().subList(90, Database.Blocks.getBlocks().size());
		
		ItemStack preveous = Heads.createHead("§cPreveous", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		inv.setItem(45, preveous);
		inv.setItem(48, back);
		inv.setItem(50, info);
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * The wool window has 36 slots; its back head carries the lore "§7Back to Blocks", which
	 * click() sends to block page 1 for this title.
	 */
	private void blockswool(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 36, "§aWool Types");
		
		List<ItemStack> invset = Database.Blocks.getWool();
		
		// A local back head with different lore hides the shared field here.
		ItemStack back = Heads.createHead("§cBack", "§7Back to Blocks", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		inv.setItem(30, back);
		
		inv.setItem(32, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	/**
	 * Same layout as the wool window; for this title click() sends "Back to Blocks" to block page
	 * 3.
	 */
	private void blocksclay(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 36, "§aClay Types");
		
		List<ItemStack> invset = Database.Blocks.getClay();
		
		// A local back head carrying the "§7Back to Blocks" lore hides the shared field here.
		ItemStack back = Heads.createHead("§cBack", "§7Back to Blocks", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM3NjQ4YWU3YTU2NGE1Mjg3NzkyYjA1ZmFjNzljNmI2YmQ0N2Y2MTZhNTU5Y2U4YjU0M2U2OTQ3MjM1YmNlIn19fQ==");
		inv.setItem(30, back);
		
		inv.setItem(32, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void mobs(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aMobs");
		
		List<ItemStack> invset = Database.getMobs();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void games(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aGames");
		
		List<ItemStack> invset = Database.getGames();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void characters(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p,54, "§aCharacters");
		
		List<ItemStack> invset = Database.getCharacters();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}
	
	private void pokemon(Player p) {
		preopen(p);
		
		Inventory inv = Bukkit.createInventory(p, 54, "§aPokemon");
		
		List<ItemStack> invset = Database.getPokemon();
		
		inv.setItem(48, back);
		inv.setItem(50, info);
		
		for(int i = 0; i < invset.size(); i++) {
			inv.setItem(i, invset.get(i));
		}
		p.openInventory(inv);
	}

	/**
	 * Turns & colour and format codes into §: it covers &a to &f, &1 to &9, &k to &o and &r, and
	 * any other pair stays as typed. For example "&cHot&r dog" becomes "§cHot§r dog".
	 */
	public String paintWords(String what) {
		what = what.replace("&a", "§a");
		what = what.replace("&b", "§b");
		what = what.replace("&c", "§c");
		what = what.replace("&d", "§d");
		what = what.replace("&e", "§e");
		what = what.replace("&f", "§f");
		
		what = what.replace("&1", "§1");
		what = what.replace("&2", "§2");
		what = what.replace("&3", "§3");
		what = what.replace("&4", "§4");
		what = what.replace("&5", "§5");
		what = what.replace("&6", "§6");
		what = what.replace("&7", "§7");
		what = what.replace("&8", "§8");
		what = what.replace("&9", "§9");
		
		what = what.replace("&k", "§k");
		what = what.replace("&l", "§l");
		what = what.replace("&m", "§m");
		what = what.replace("&n", "§n");
		what = what.replace("&o", "§o");
		what = what.replace("&r", "§r");
		
		return what;
	}
	
	/**
	 * Runs tellraw as the console for the given player, so the JSON must be a valid chat
	 * component; the player's name goes into the command line unquoted.
	 */
	public void sendJSONMessage(String json, Player p) {
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + p.getName() + " " + json);
	}

}
