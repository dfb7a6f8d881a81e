// Stand-in for the Bukkit server API: whoever receives messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
