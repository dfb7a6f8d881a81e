/*
 * Holds the configured blacklist in lower case and reports whether a nickname contains any entry
 * as a substring, ignoring case.
 */
package dev.daltenia.badnicknames.managers;

import dev.daltenia.badnicknames.config.BadNicknamesGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class BlacklistManager {

    // Blacklist
    private static List<String> blacklist = new ArrayList<>();

    public static void init() {
        String[] words = BadNicknamesGlobalConfig.getStringList("blacklist");
        // Clearing first lets init run again without duplicating entries.
        blacklist.clear();
        for (String word : words) {
            blacklist.add(word.toLowerCase());
        }
    }

    public static boolean isBlacklisted(String nick) {
        nick = nick.toLowerCase();
        for (String word : blacklist) {
            // This is a substring match: the entry admin rejects xAdmin99.
            if (nick.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
