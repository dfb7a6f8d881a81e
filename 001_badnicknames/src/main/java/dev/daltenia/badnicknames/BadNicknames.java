/*
 * Rejects players whose names contain configured blacklisted words. onEnable publishes the plugin
 * instance and name for static access, loads the config, builds the blacklist, and then registers
 * the pre-login and join listeners.
 */
package dev.daltenia.badnicknames;

import dev.daltenia.badnicknames.config.BadNicknamesGlobalConfig;
import dev.daltenia.badnicknames.listeners.AsyncPlayerPreLoginListener;
import dev.daltenia.badnicknames.listeners.PlayerJoinListener;
import dev.daltenia.badnicknames.managers.BlacklistManager;

import org.bukkit.plugin.java.JavaPlugin;

public class BadNicknames extends JavaPlugin {

    private static String pluginName;
    private static BadNicknames instance;

    public static BadNicknames getInstance() {
        return instance;
    }

    public static String getPluginName() {
        return pluginName;
    }

    @Override
    public void onEnable() {
        instance = this;
        pluginName = this.getDescription().getName();

        // Initializing
        BadNicknamesGlobalConfig.init();
        // The config must load first, because the blacklist and both listeners' kick messages are
        // read from it.
        BlacklistManager.init();

        AsyncPlayerPreLoginListener.init();
        PlayerJoinListener.init();
    }
}
