/*
 * Runs the plugin built in target/classes inside the host Server stub and checks it only through
 * the lines that stub prints for the console, players, refusals and kicks. Each test calls start()
 * first, which builds a new Server and loads the plugin again, so config.yml is read from disk
 * anew; tests change behaviour by editing that file between two starts. Update checks go to a
 * local version API through the JVM proxy properties.
 */
package dev.daltenia.badnicknames;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import host.ResourceVersionApi;
import host.Server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BadNicknamesTest {

    /**
     * The host puts the data folder beside the loaded folder, named after plugin.yml, so
     * target/classes with name BadNicknames gives target/BadNicknames.
     */
    private static final Path CONFIG = Path.of("target/BadNicknames/config.yml");
    /**
     * The config holds &-codes, and this expected text has them already turned into § codes.
     */
    private static final String KICK = "§9BadNicknames> §cYour nickname contains blocked word!";

    /**
     * Blocking, because async tasks on the scheduler's pool add lines from other threads and
     * next() must wait for them.
     */
    private final BlockingQueue<String> out = new LinkedBlockingQueue<>();
    private Server server;
    /**
     * Kept to reach the plugin's own class loader, so reflective calls use the classes and static
     * state that this load enabled.
     */
    private JavaPlugin plugin;

    @BeforeEach
    void removeConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
    }

    private void start() throws Exception {
        // Drops lines from an earlier start so next() cannot match old output.
        out.clear();
        server = new Server(out::add);
        plugin = server.load(new File("target/classes"));
    }

    /**
     * Consumes lines until one starts with the given text; skipped lines are lost, so calls must
     * follow print order. Fails once no line arrives for 10 seconds.
     */
    private String next(String start) throws InterruptedException {
        for (String line; (line = out.poll(10, TimeUnit.SECONDS)) != null;) {
            if (line.startsWith(start)) {
                return line;
            }
        }
        return fail("no line starting with " + start);
    }

    /**
     * Port 0 picks a free port; the proxy properties send the plugin's plain HTTP requests to it,
     * whatever host their URL names.
     */
    private static HttpServer versionApi(Map<String, String> versions) throws Exception {
        HttpServer api = ResourceVersionApi.start(0, versions);
        System.setProperty("http.proxyHost", api.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
        return api;
    }

    @Test
    void enableWritesTheDefaultConfigAndKeepsEditedValues() throws Exception {
        start();
        String written = Files.readString(CONFIG);
        assertTrue(written.contains("double-checking: false"), written);
        // Swaps the prefix and replaces the blacklist entry "- shit" with "- StEvE", so the second
        // start must read the edited file, not rewrite it.
        Files.writeString(CONFIG, written.replace("&9BadNicknames>", "&9[BN]").replace("- shit", "- StEvE"));
        start();
        server.login("steve");
        assertEquals("refused steve: §9[BN] §cYour nickname contains blocked word!", next("refused"));
        assertTrue(Files.readString(CONFIG).contains("- StEvE"));
    }

    @Test
    void preLoginRefusesABlacklistedNameInAnyCaseAndLetsOthersIn() throws Exception {
        start();
        // login returns null when a pre-login listener refused the name, and a Player once joined.
        assertNull(server.login("BigASS"));
        assertEquals("refused BigASS: " + KICK, next("refused"));
        assertNotNull(server.login("Steve"));
    }

    @Test
    void joinKicksABlacklistedPlayerOnlyWithDoubleChecking() throws Exception {
        start();
        server.join("BigAss");
        // The stub fires join events on the calling thread, so any kick would already be queued
        // here.
        assertFalse(out.stream().anyMatch(line -> line.startsWith("kicked")));
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("double-checking: false", "double-checking: true"));
        start();
        server.join("BigAss");
        assertEquals("kicked BigAss: " + KICK, next("kicked"));
    }

    @Test
    void updateNoticeTellsAStaffPlayerOfAnotherVersion() throws Exception {
        // The stub answers 2.0 for resource 35000 while the loaded plugin reports 1.0.
        HttpServer api = versionApi(Map.of("35000", "2.0"));
        start();
        server.login("Alex", "inubadnicknames.notify.update");
        next("to Alex: §9BadNicknames> §rYou are using §noutdated");
        next("to Alex: §9BadNicknames> §rUpdate");
        assertEquals("to Alex: §9BadNicknames> §rLoaded: §e1.0 §rCurrent version: §e2.0", next("to Alex"));
        api.stop(0);
    }

    @Test
    void failedUpdateCheckIsToldToThePlayerAndTheConsole() throws Exception {
        HttpServer api = versionApi(Map.of());
        start();
        server.login("Alex", "inubadnicknames.notify.update");
        next("to Alex: §9BadNicknames> §cFailed to check updates.");
        next("to Alex: §9BadNicknames> §cMy profile");
        next("[BadNicknames] ERROR: Failed to check updates.");
        next("[BadNicknames] ERROR: My profile");
        api.stop(0);
    }

    @Test
    void chatHelpersReachOnlinePlayersInArrayOrderWithThePrefix() throws Exception {
        start();
        Player steve = server.login("Steve");
        server.login("Alex");
        out.clear();
        Class<?> chat = plugin.getClass().getClassLoader().loadClass("dev.daltenia.badnicknames.basic.Chat");
        // The cast passes the array as the one String[] argument rather than spreading it as
        // invoke's varargs. Each message reaches every online player, in join order, before the
        // next one.
        chat.getMethod("sendMessagesToAll", String[].class).invoke(null, (Object) new String[] {"{PREFIX} one", "&atwo"});
        chat.getMethod("sendMessages", Player.class, String[].class).invoke(null, steve, new String[] {"three", "four"});
        assertEquals(List.of("to Steve: §9BadNicknames> one", "to Alex: §9BadNicknames> one", "to Steve: §atwo",
                "to Alex: §atwo", "to Steve: three", "to Steve: four"), List.copyOf(out));
    }

    @Test
    void loggerLinesStartWithThePluginName() throws Exception {
        start();
        out.clear();
        Object name = plugin.getClass().getMethod("getPluginName").invoke(null);
        Class<?> logger = plugin.getClass().getClassLoader().loadClass("dev.daltenia.badnicknames.basic.Logger");
        for (String level : List.of("log", "warn", "error")) {
            logger.getMethod(level, String.class, String.class).invoke(null, name, "&cx");
        }
        assertEquals(List.of("[BadNicknames] §cx", "[BadNicknames] WARN: §cx", "[BadNicknames] ERROR: §cx"), List.copyOf(out));
    }
}
