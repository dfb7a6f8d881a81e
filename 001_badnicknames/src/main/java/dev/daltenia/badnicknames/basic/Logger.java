/*
 * Writes console lines tagged with the given plugin name and, for warn and error, a level label. &
 * colour codes in the message are translated, but those in the name are not.
 */
package dev.daltenia.badnicknames.basic;

import org.bukkit.Bukkit;

public class Logger {

    public static void log(String pluginName, String message) {
        Bukkit.getConsoleSender().sendMessage("[" + pluginName + "] " + Chat.color(message));
    }

    public static void warn(String pluginName, String message) {
        Bukkit.getConsoleSender().sendMessage("[" + pluginName + "] WARN: " + Chat.color(message));
    }

    public static void error(String pluginName, String message) {
        Bukkit.getConsoleSender().sendMessage("[" + pluginName + "] ERROR: " + Chat.color(message));
    }
}
