/*
 * Rejects a connection before the player joins if the name contains a blacklisted word, and uses
 * the configured message, with '&' colour codes translated, as the kick reason.
 */
package dev.daltenia.badnicknames.listeners;

import dev.daltenia.badnicknames.filter.NameFilter;
import dev.daltenia.badnicknames.basic.Main;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class PreLoginListener implements Listener
{

	@EventHandler
	public void onPlayerPreLogin(AsyncPlayerPreLoginEvent e)
	{
		if(NameFilter.containsBlacklisted(e.getName(), NameFilter.blacklistWords))
		{
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&', Main.getSettings().getString("message")));
		}
	}


}
