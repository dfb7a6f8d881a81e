/*
 * On join, kicks the player when double-checking is on and the name contains a blacklisted word.
 * Otherwise, for players with the update-notify permission, it starts a background thread that
 * posts to a resource API, reads the latest version string and messages the player when that
 * string differs from the loaded version.
 */
package dev.daltenia.badnicknames.listeners;

import dev.daltenia.badnicknames.filter.NameFilter;
import dev.daltenia.badnicknames.basic.Main;
import dev.daltenia.badnicknames.basic.Messages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener
{
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		// The pre-login listener already rejects these names, so this check runs again only when
		// enabled; returning here skips the update check for a kicked player.
		if(Main.getSettings().getBoolean("double-checking") && NameFilter.containsBlacklisted(e.getPlayer().getName(), NameFilter.blacklistWords))
		{
			e.getPlayer().kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.getSettings().getString("message")));
			return;
		}

		if(!e.getPlayer().hasPermission("inubadnicknames.notify.update"))
			return;

		// Asks the resource API for the latest version and tells the player if it differs
		Thread checker = new Thread()
		{
			// Runs off the server thread so the HTTP round trip does not hold up the join.
			public void run()
			{
				try
				{
					HttpURLConnection con = (HttpURLConnection) new URL(
							"http://www.spigotmc.org/api/general.php").openConnection();
					try
					{
						con.setDoOutput(true);
						con.setRequestMethod("POST");
						con.getOutputStream()
								.write("key=YOUR_API_KEY&resource=35000"
										.getBytes("UTF-8"));
						String oldVersion = Main.getInstance().getDescription().getVersion();
						String newVersion = new BufferedReader(new InputStreamReader(
								con.getInputStream())).readLine();
						// This is a plain string comparison, so any difference, newer or older,
						// counts as outdated; for example, loaded 1.2 against reported 1.3 sends
						// the three messages.
						if (!newVersion.equals(oldVersion)) {
							Messages.sendPlayerMessage("You are using &noutdated &fversion of plugin.", e.getPlayer());
							Messages.sendPlayerMessage("Update: &ewww.plugin-page.example", e.getPlayer());
							Messages.sendPlayerMessage("Loaded version: &e" + oldVersion + " &fCurrent version: &e"
									+ newVersion, e.getPlayer());
						}
					}
					finally
					{
						con.disconnect();
					}
				}
				catch (IOException e1)
				{
					// Failures are reported to both the console and the joining player.
					e1.printStackTrace();
					Messages.sendPrefixedConsole("&cFailed to check updates. Maybe send PM to me?");
					Messages.sendPrefixedConsole("&cMy profile: &ewww.author-profile.example");
					Messages.sendPlayerMessage("&cFailed to check updates. Maybe send PM to me?", e.getPlayer());
					Messages.sendPlayerMessage("&cMy profile: &ewww.author-profile.example", e.getPlayer());
				}

			}
		};
		checker.start();

	}

}
