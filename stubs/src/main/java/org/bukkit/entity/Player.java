// Stand-in for the Bukkit server API: an online player; the host's Server implements it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    boolean hasPermission(String permission);

    void kickPlayer(String message);
}
