// Stand-in for the Bukkit API (no registry serves it): the server console, which prints what it gets.
package org.bukkit.command;

/**
 * A class here, where Bukkit's ConsoleCommandSender is an interface.
 */
public class ConsoleCommandSender implements CommandSender {

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
