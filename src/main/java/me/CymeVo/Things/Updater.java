/*
 * Asks the Spigot API for the resource's current version at start-up and compares it with this
 * plugin's version. If they differ, a download notice goes to the console. Any failure, including
 * timeouts, just prints a short message. The connection is disconnected in every case.
 */
package me.CymeVo.Things;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.CymeVo.Main.CustomHeads;

public class Updater {
	
	public static void check() {
		HttpURLConnection htpl = null;
		try {
	        htpl = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
	        // A service that takes longer than five seconds fails the check instead of holding up
	        // the start.
	        htpl.setConnectTimeout(5000);
	        htpl.setReadTimeout(5000);
	        // This must be set before getOutputStream can send the POST body.
	        htpl.setDoOutput(true);
	        htpl.setRequestMethod("POST");
	        htpl.getOutputStream().write("key=YOUR_SPIGOT_API_KEY&resource=29057".getBytes("UTF-8"));
	        // Only the first response line is read. If the reply is empty, the null leads to an
	        // exception that is caught below.
	        String version = new BufferedReader(new InputStreamReader(htpl.getInputStream())).readLine();
	        // This is a plain string comparison, not an ordering, so a remote version older than
	        // the local one also triggers the notice.
	        if(!version.equalsIgnoreCase(CustomHeads.plugin.getDescription().getVersion())) {
	        	CustomHeads.plugin.getServer().getConsoleSender().sendMessage("§bNew Update for CustomHeads found! v" + version + " - You can Download it here https://www.spigotmc.org/resources/custom-heads-1-8-1-10.29057");
	        }
	    } catch (Exception ex) {
	    	System.out.println("[CustomHeads] Failed to check for Updates");
	    } finally {
	    	if(htpl != null) {
	    		htpl.disconnect();
	    	}
	    }
	}
}
