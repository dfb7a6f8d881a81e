package dev.daltenia.badnicknames.config;

import dev.daltenia.badnicknames.BadNicknames;

import org.bukkit.configuration.file.FileConfiguration;

public class BadNicknamesGlobalConfig {

    private static FileConfiguration config;

    /**
     * Writes the jar's default config.yml into the data folder when absent, then reads that file.
     */
    public static void init() {
        BadNicknames.getInstance().saveDefaultConfig();
        config = BadNicknames.getInstance().getConfig();
    }

    public static String getString(String key) {
        return config.getString(key);
    }

    public static boolean getBool(String key) {
        return config.getBoolean(key);
    }

    public static String[] getStringList(String key) {
        return config.getStringList(key).toArray(new String[0]);
    }
}
