/*
 * Checks a name case-insensitively for any blacklisted substring; for example, "Glass" is rejected
 * because "glass" contains "ass".
 */
package dev.daltenia.badnicknames.filter;

import dev.daltenia.badnicknames.basic.Main;

import java.util.List;

public class NameFilter
{

	/**
	 * Read once, when the class is first used.
	 */
	public static List<String> blacklistWords = Main.getSettings().getStringList("blacklist");

	public static boolean containsBlacklisted(String nick, List<String> blacklist)
	{
		for (String word: blacklist)
		{
			if (nick.toLowerCase().contains(word.toLowerCase())) return true;
		}
		return false;
	}


}
