// Stand-in for the Bukkit server API: fired before a player joins; a listener may refuse the login.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {

    public enum Result {
        ALLOWED,
        KICK_OTHER
    }

    private final String name;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public AsyncPlayerPreLoginEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.kickMessage = message;
    }
}
