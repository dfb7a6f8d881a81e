/*
 * On each join, optionally re-checks the name against the blacklist and kicks the player on a
 * match. Otherwise, for players with the update-notify permission, it queries a remote endpoint
 * off the main thread and compares the returned version line with the loaded plugin version. The
 * player is told about a mismatch or a failed check.
 */
package dev.daltenia.badnicknames.listeners;

import dev.daltenia.badnicknames.BadNicknames;
import dev.daltenia.badnicknames.basic.Chat;
import dev.daltenia.badnicknames.basic.Logger;
import dev.daltenia.badnicknames.config.BadNicknamesGlobalConfig;
import dev.daltenia.badnicknames.managers.BlacklistManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    // Kick message
    private static String kickMessage;

    public static void init() {
        kickMessage = Chat.parse(BadNicknamesGlobalConfig.getString("kick-message"));
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), BadNicknames.getInstance());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {

        // Vars
        Player player = e.getPlayer();
        String playerName = player.getName();

        // Double checking
        if (BadNicknamesGlobalConfig.getBool("double-checking") && BlacklistManager.isBlacklisted(playerName)) {
            player.kickPlayer(kickMessage);
            return;
        }

        // Checking updates

        if (player.hasPermission("inubadnicknames.notify.update")) {
            // The network work runs as an async task, so the server thread is not blocked while
            // waiting on the HTTP response.
            Bukkit.getScheduler().runTaskAsynchronously(BadNicknames.getInstance(), () -> {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
                    try {
                        c.setDoOutput(true);
                        c.setRequestMethod("POST");
                        c.getOutputStream().write("key=API_KEY_PLACEHOLDER&resource=35000".getBytes("UTF-8"));
                        String oldVersion = BadNicknames.getInstance().getDescription().getVersion();
                        // Only the first line of the response is taken as the version string.
                        String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
                        // This is plain string inequality, so any difference, including an older
                        // remote value, triggers the notice. For example, loaded 1.2 against
                        // returned 1.3 prints all three lines.
                        if (!newVersion.equals(oldVersion)) {
                            Chat.sendMessage(player, "{PREFIX} &rYou are using &noutdated&r version of plugin.");
                            Chat.sendMessage(player, "{PREFIX} &rUpdate: &ewww.spigotmc.org/resources/35000");
                            Chat.sendMessage(player, "{PREFIX} &rLoaded: &e" + oldVersion + " &rCurrent version: &e" + newVersion);
                        }
                    } finally {
                        // This runs whether reading succeeds or throws, so the connection is
                        // released before the catch block handles the error.
                        c.disconnect();
                    }
                } catch (IOException ex) {
                    // A failure is reported both to the joining player and to the console.
                    ex.printStackTrace();
                    Chat.sendMessage(player, "{PREFIX} &cFailed to check updates. Maybe send PM to me?");
                    Chat.sendMessage(player, "{PREFIX} &cMy profile: &ewww.plugin-author.example/profile");
                    Logger.error(BadNicknames.getPluginName(), "Failed to check updates. Maybe send PM to me?");
                    Logger.error(BadNicknames.getPluginName(), "My profile: www.plugin-author.example/profile");
                }
            });
        }
    }
}
