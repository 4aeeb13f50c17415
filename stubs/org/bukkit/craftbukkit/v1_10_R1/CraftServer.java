// Stand-in for the Bukkit server (none can be had here): enables the plug-in that plugin.yml on the class
// path names and takes the console lines of the README from standard input. Its package gives the
// version, as a real server's does.
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {

	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	/** Who joined, by name; the profile service knows only them. */
	public final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final JavaPlugin plugin;
	private long ticks;

	public CraftServer() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Services.install();
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		System.out.println("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		CraftServer server = new CraftServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		boolean echo = System.console() == null;
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (echo) {
				System.out.println("> " + line);
			}
			if (!server.line(line)) {
				return;
			}
		}
		server.line("stop");
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs one console line of the README; false once it stopped the server. */
	public boolean line(String line) {
		String[] words = line.split(" ", -1);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		try {
			switch (words[0]) {
			case "join":
				// Not a Bukkit feature: the words after the name become the player's permissions,
				// so "join Ed *" lets Ed use every command, and each player stands at 0 64 0 with
				// yaw 0 in the one world.
				players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), new Location(world, 0, 64, 0, 0, 0)));
				System.out.println(words[1] + " joined the game");
				break;
			case "tab":
				PluginCommand command = plugin.getCommand(words[2]);
				try {
					System.out.println("[" + player.getName() + "] " + command.getTabCompleter().onTabComplete(player, command, words[2], Arrays.copyOfRange(words, 3, words.length)));
				} catch (RuntimeException e) {
					Bukkit.getLogger().log(Level.SEVERE, "Exception occurred while tab completing '" + line.substring(4) + "'", e);
				}
				break;
			case "click":
				click(player, Integer.parseInt(words[2]), words.length > 3 ? ClickType.valueOf(words[3]) : ClickType.LEFT);
				break;
			case "rename":
				Inventory anvil = player.getWindow();
				if (anvil.getType() == InventoryType.ANVIL && anvil.getItem(0) != null) {
					ItemStack output = anvil.getItem(0).clone();
					ItemMeta meta = output.getItemMeta();
					meta.setDisplayName(line.substring(words[0].length() + words[1].length() + 2));
					output.setItemMeta(meta);
					anvil.setItem(2, output);
				}
				break;
			case "close":
				player.closeInventory();
				break;
			case "show":
				if (player.getWindow() != null) {
					printWindow(player, "window", player.getWindow());
				}
				System.out.println("[" + player.getName() + "] hand: " + describe(player.getItemInHand()) + ", helmet: " + describe(player.getInventory().getHelmet()));
				break;
			case "tick":
				// Time moves only on this console line, one tick when no count is given; a real
				// server ticks on its own, 20 times a second, so "tick 300" stands for 15 seconds.
				for (long n = words.length > 1 ? Long.parseLong(words[1]) : 1; n > 0; n--) {
					tick();
				}
				break;
			case "blocks":
				for (Block block : world.getBlocks()) {
					if (block.getType() != Material.AIR) {
						System.out.println(block);
					}
				}
				break;
			case "stop":
				plugin.onDisable();
				System.out.println("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName());
				return false;
			default:
				if (line.startsWith("/")) {
					dispatchCommand(console, line.substring(1));
				} else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
					dispatchCommand(players.get(words[0]), line.substring(words[0].length() + 2));
				} else if (!line.trim().isEmpty()) {
					System.out.println("Unknown console line: " + line);
				}
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot run '" + line + "': " + e);
		}
		return true;
	}

	/**
	 * A click that no handler cancelled takes the item out of its slot into the player's hand, or
	 * puts the item in hand down on an empty slot.
	 */
	private void click(Player player, int slot, ClickType type) {
		Inventory window = player.getWindow();
		window.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, window, slot, type);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && window.getItem(slot) != null) {
			player.getInventory().setItemInHand(window.getItem(slot));
			window.setItem(slot, null);
			System.out.println("[" + player.getName() + "] takes " + describe(player.getItemInHand()));
		} else if (!event.isCancelled() && player.getItemInHand().getType() != Material.AIR) {
			System.out.println("[" + player.getName() + "] puts down " + describe(player.getItemInHand()));
			window.setItem(slot, player.getItemInHand());
			player.getInventory().setItemInHand(null);
		}
	}

	/** The game's own tellraw NAME JSON, then the plug-in's commands; an executor's exception is logged. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].equals("tellraw") && args.length > 1 && players.containsKey(args[0])) {
			// The JSON after the name is printed as it stands, where the game would render it as
			// chat.
			players.get(args[0]).sendMessage(commandLine.substring(words[0].length() + args[0].length() + 2));
			return true;
		}
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return command.getExecutor().onCommand(sender, command, words[0], args);
		} catch (RuntimeException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			return false;
		}
	}

	/** BukkitRunnable's way in (not a Bukkit member): runs the task once the server has ticked that far. */
	public void schedule(Runnable task, long delay) {
		// Scheduling a task again before it ran keeps one entry, due at the new time; Bukkit
		// refuses to schedule a BukkitRunnable twice.
		tasks.put(task, ticks + delay);
	}

	private void tick() {
		ticks++;
		List<Runnable> due = new ArrayList<>();
		tasks.forEach((task, at) -> {
			if (at <= ticks) {
				due.add(task);
			}
		});
		for (Runnable task : due) {
			tasks.remove(task);
			task.run();
		}
	}

	public static void printWindow(Player player, String what, Inventory window) {
		System.out.println("[" + player.getName() + "] " + what + " \"" + window.getTitle() + "\" (" + window.getSize() + " slots)");
		for (int slot = 0; slot < window.getSize(); slot++) {
			if (window.getItem(slot) != null) {
				System.out.println("  " + slot + ": " + describe(window.getItem(slot)));
			}
		}
	}

	private static String describe(ItemStack item) {
		ItemMeta meta = item == null ? null : item.getItemMeta();
		if (meta == null) {
			return item == null ? "nothing" : item.getType().toString();
		}
		String name = meta.getDisplayName() == null ? item.getType().toString() : meta.getDisplayName();
		return meta.hasLore() ? name + " | " + String.join(" / ", meta.getLore()) : name;
	}
}
