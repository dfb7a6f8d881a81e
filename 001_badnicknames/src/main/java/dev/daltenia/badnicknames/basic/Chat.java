/*
 * Static helpers that turn config-style text into chat output. parse puts the configured prefix in
 * place of {PREFIX} and then translates &-codes. Every send and broadcast method passes its text
 * through parse before delivering it to a player, a sender, a server broadcast or each online
 * player.
 */
package dev.daltenia.badnicknames.basic;

import dev.daltenia.badnicknames.config.BadNicknamesGlobalConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * The prefix is substituted before colour translation, so &-codes inside the configured prefix
     * are translated too. For example, with prefix "&7[BN]", the text "{PREFIX} &cNo" becomes a
     * grey [BN] followed by a red No.
     */
    public static String parse(String message) {
        return Chat.color(message.replace("{PREFIX}", BadNicknamesGlobalConfig.getString("prefix")));
    }

    public static void sendMessages(Player player, String[] messages) {
        for (String message : messages) {
            player.sendMessage(Chat.parse(message));
        }
    }

    public static void sendMessages(CommandSender sender, String[] messages) {
        for (String message : messages) {
            sender.sendMessage(Chat.parse(message));
        }
    }

    public static void broadcastMessage(String message) {
        Bukkit.broadcastMessage(Chat.parse(message));
    }

    public static void broadcastMessages(String[] messages) {
        for (String message : messages) {
            message = Chat.parse(message);
            Bukkit.broadcastMessage(message);
        }
    }

    public static void sendMessageToAll(String message) {
        message = Chat.parse(message);
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(message);
        }
    }

    /**
     * Each message is parsed once and then sent to every online player, so players receive the
     * messages in array order.
     */
    public static void sendMessagesToAll(String[] messages) {
        for (String message : messages) {
            message = Chat.parse(message);
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(message);
            }
        }
    }

    public static void sendMessage(Player player, String message) {
        player.sendMessage(Chat.parse(message));
    }

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(Chat.parse(message));
    }
}
