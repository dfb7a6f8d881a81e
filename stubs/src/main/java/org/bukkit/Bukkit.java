// Stand-in for the Bukkit server API: the static entry point, handing on to the host's Server.
package org.bukkit;

import host.Server;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server server) {
        // Replaces any earlier server, unlike Bukkit, whose setServer throws once a server is set.
        Bukkit.server = server;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static CommandSender getConsoleSender() {
        return server.out::accept;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.online;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static void shutdown() {
        server.shutdown();
    }
}
