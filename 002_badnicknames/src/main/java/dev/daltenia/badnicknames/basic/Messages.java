/*
 * Sends text to the console or to a player after turning '&' colour codes into Minecraft colour
 * codes; the player variant adds its own coloured prefix before translating, so the prefix is
 * coloured too.
 */
package dev.daltenia.badnicknames.basic;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Messages
{

	public static void sendPrefixedConsole(String msg)
	{
		Bukkit.getConsoleSender().sendMessage("[InuBadNicknames] " + ChatColor.translateAlternateColorCodes('&', msg));
	}

	public static void sendConsole(String msg)
	{
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}

	public static void sendPlayerMessage(String msg, Player p)
	{
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aInuBadNicknames> &f" + msg));
	}

}
