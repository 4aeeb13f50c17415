// Stand-in for the outside services the plug-in asks (there is no network here): the update check and the
// profile look-ups are answered in-process, from the table below and from the players who joined. Any other
// host fails as an unreachable network does; a host a test makes silent never answers.
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Services extends URLStreamHandler {

	/** The latest version of each resource by its id; a test may change it. */
	public static final Map<String, String> versions = new HashMap<>();
	/** Hosts that take the request and never answer, as a service that hangs does; a test may add one. */
	public static final Set<String> silent = new HashSet<>();
	private static boolean installed;

	static {
		versions.put("29057", "1.1");
	}

	static void install() {
		if (!installed) {
			URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Services() : null);
			installed = true;
		}
	}

	@Override
	protected URLConnection openConnection(URL url) {
		return new HttpURLConnection(url) {
			private final ByteArrayOutputStream body = new ByteArrayOutputStream();

			@Override
			public void connect() {
			}

			@Override
			public OutputStream getOutputStream() {
				// Given whether or not setDoOutput(true) was called; the JDK's HttpURLConnection
				// throws ProtocolException without it.
				return body;
			}

			@Override
			public InputStream getInputStream() throws IOException {
				if (silent.contains(url.getHost())) {
					try {
						Thread.sleep(getReadTimeout() == 0 ? Long.MAX_VALUE : getReadTimeout());
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					throw new SocketTimeoutException("Read timed out");
				}
				return new ByteArrayInputStream(answer(url, new String(body.toByteArray(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			}

			@Override
			public void disconnect() {
			}

			@Override
			public boolean usingProxy() {
				return false;
			}
		};
	}

	/** The answer's body; an empty one where the service knows nothing. */
	private static String answer(URL url, String body) throws IOException {
		String path = url.getPath();
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (url.getHost().equals("www.spigotmc.org") && path.equals("/api/general.php")) {
			for (String pair : body.split("&")) {
				if (pair.startsWith("resource=") && versions.containsKey(pair.substring(9))) {
					return versions.get(pair.substring(9));
				}
			}
			return "";
		}
		boolean byName = url.getHost().equals("api.mojang.com") && path.startsWith("/users/profiles/minecraft/");
		boolean byId = url.getHost().equals("sessionserver.mojang.com") && path.startsWith("/session/minecraft/profile/");
		if (!byName && !byId) {
			throw new UnknownHostException(url.getHost());
		}
		for (Player player : ((CraftServer) Bukkit.getServer()).players.values()) {
			String id = player.getUniqueId().toString().replace("-", "");
			if (byName && player.getName().equalsIgnoreCase(last)) {
				return "{\"id\":\"" + id + "\",\"name\":\"" + player.getName() + "\"}";
			}
			if (byId && id.equals(last)) {
				// Only the SKIN url is given, and it ends in the player's name; Mojang's value
				// holds more fields, such as a timestamp and the profile id.
				String skin = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + player.getName() + "\"}}}";
				return "{\"id\":\"" + id + "\",\"name\":\"" + player.getName() + "\",\"properties\":[{\"name\":\"textures\",\"value\":\"" + Base64.getEncoder().encodeToString(skin.getBytes(StandardCharsets.UTF_8)) + "\"}]}";
			}
		}
		return "";
	}
}
