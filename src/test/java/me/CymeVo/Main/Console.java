/*
 * Each Console sends standard output into a buffer and creates a CraftServer; run feeds it lines
 * and returns everything printed since the previous call. System.out is replaced for the whole
 * process, so output reaches only the most recently created Console.
 */
package me.CymeVo.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;

/**
 * Starts the stand-in server, which enables the plug-in as the start command does, and runs its
 * console lines, giving back what they printed.
 */
class Console {
	
	final CraftServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	/**
	 * fresh: without the heads file of an earlier start.
	 */
	Console(boolean fresh) throws Exception {
		File plugins = new File("plugins");
		if(fresh && plugins.exists()) {
			try(Stream<java.nio.file.Path> paths = Files.walk(plugins.toPath())) {
				// Reverse order visits files before the folders holding them, since a folder must
				// be empty to be deleted.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Redirected before the server is built, so its start-up messages are captured too.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new CraftServer();
	}
	
	Console() throws Exception {
		this(true);
	}
	
	/**
	 * What was printed since the last call, these lines included.
	 */
	String run(String... lines) {
		for(String line : lines) {
			server.line(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Reset after reading, so each call returns only new output; run() with no lines just
		// collects what is pending.
		out.reset();
		return printed;
	}
}
