/*
 * Rejects a login before the player joins when the name matches the blacklist, using a kick
 * message that is read and coloured once during init.
 */
package dev.daltenia.badnicknames.listeners;

import dev.daltenia.badnicknames.BadNicknames;
import dev.daltenia.badnicknames.basic.Chat;
import dev.daltenia.badnicknames.config.BadNicknamesGlobalConfig;
import dev.daltenia.badnicknames.managers.BlacklistManager;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class AsyncPlayerPreLoginListener implements Listener {

    private static String kickMessage;

    public static void init() {
        // The message is cached here, so later config edits take effect only after init runs
        // again.
        kickMessage = Chat.parse(BadNicknamesGlobalConfig.getString("kick-message"));
        Bukkit.getPluginManager().registerEvents(new AsyncPlayerPreLoginListener(), BadNicknames.getInstance());
    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent e) {
        if (BlacklistManager.isBlacklisted(e.getName())) {
            // Denying the login at this event stops the connection before the join event is
            // reached.
            e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, kickMessage);
        }
    }
}
