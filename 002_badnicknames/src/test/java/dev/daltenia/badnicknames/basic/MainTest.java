/*
 * Runs the second plugin from target/classes inside the host Server stub and checks it through the
 * printed lines, much as the first plugin's test does. Here each start may first write a partial
 * config.yml, and one test loads a copy whose plugin.yml has another name. Lines collect in one
 * queue that next() consumes in order.
 */
package dev.daltenia.badnicknames.basic;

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
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest
{

	/**
	 * The data folder takes the plugin.yml name, InuBadNicknames, while the kick text still shows
	 * BadNicknames.
	 */
	private static final Path CONFIG = Path.of("target/InuBadNicknames/config.yml");
	private static final String KICK = "§9BadNicknames> §cYour nickname contains blocked word!";

	private final BlockingQueue<String> out = new LinkedBlockingQueue<>();
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void removeConfig() throws Exception
	{
		Files.deleteIfExists(CONFIG);
	}

	private void start(String config) throws Exception
	{
		// A null config leaves the file absent so the plugin writes its defaults; otherwise the
		// given YAML is on disk before the plugin loads.
		if(config != null)
		{
			Files.createDirectories(CONFIG.getParent());
			Files.writeString(CONFIG, config);
		}
		out.clear();
		server = new Server(out::add);
		plugin = server.load(new File("target/classes"));
	}

	private String next(String start) throws InterruptedException
	{
		for(String line; (line = out.poll(10, TimeUnit.SECONDS)) != null;)
		{
			if(line.startsWith(start)) return line;
		}
		return fail("no line starting with " + start);
	}

	private static HttpServer versionApi(Map<String, String> versions) throws Exception
	{
		HttpServer api = ResourceVersionApi.start(0, versions);
		System.setProperty("http.proxyHost", api.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(api.getAddress().getPort()));
		return api;
	}

	@Test
	void enableSetsMissingKeysKeepsSetOnesAndPrintsTheBanner() throws Exception
	{
		// Only message is set; the saved file must keep it and gain the missing keys, such as "-
		// ass" and double-checking false.
		start("message: '&4Go away'\n");
		next("§dThanks for using InuBadNicknames!");
		String saved = Files.readString(CONFIG);
		assertTrue(saved.contains("message: '&4Go away'") && saved.contains("- ass") && saved.contains("double-checking: false"), saved);
		server.login("BigAss");
		assertEquals("refused BigAss: §4Go away", next("refused"));
	}

	@Test
	void preLoginRefusesABlacklistedNameInAnyCaseAndLetsOthersIn() throws Exception
	{
		start("blacklist: [StEvE]\n");
		// StEvE matches anywhere in the name, ignoring case, so xsteveX is refused.
		assertNull(server.login("xsteveX"));
		assertEquals("refused xsteveX: " + KICK, next("refused"));
		assertNotNull(server.login("Alex"));
	}

	@Test
	void joinKicksABlacklistedPlayerOnlyWithDoubleChecking() throws Exception
	{
		start(null);
		server.join("BigAss");
		assertFalse(out.stream().anyMatch(line -> line.startsWith("kicked")));
		// Overwrites the file with only the flag; test 245 shows the other keys get filled in on
		// load.
		start("double-checking: true\n");
		server.join("BigAss");
		assertEquals("kicked BigAss: " + KICK, next("kicked"));
	}

	@Test
	void anotherPluginNameShutsTheServerDown(@TempDir Path dir) throws Exception
	{
		Path classes = Path.of("target/classes");
		try(Stream<Path> files = Files.walk(classes))
		{
			// Files.walk lists a folder before its contents, and copying a folder creates an empty
			// one, so each file lands in a folder already made; the root maps to dir/plugin
			// itself.
			for(Path file : (Iterable<Path>) files::iterator) Files.copy(file, dir.resolve("plugin").resolve(classes.relativize(file).toString()));
		}
		// The copy keeps the same main class but loads under the name Renamed.
		Files.writeString(dir.resolve("plugin/plugin.yml"), "name: Renamed\nversion: 0.0.4\nmain: dev.daltenia.badnicknames.basic.Main\n");
		new Server(out::add).load(dir.resolve("plugin").toFile());
		assertEquals("§4You are not allowed to change name of InuBadNicknames! §7:(", next("§4You"));
		assertEquals("server shut down", next("server"));
		// A normal start afterwards, with out cleared, shows the shutdown came from the rename
		// alone.
		start(null);
		assertFalse(out.contains("server shut down"));
	}

	@Test
	void updateNoticeTellsAStaffPlayerOfAnotherVersion() throws Exception
	{
		// The stub answers 0.0.5 for resource 35000 while the plugin reports 0.0.4.
		HttpServer api = versionApi(Map.of("35000", "0.0.5"));
		start(null);
		server.login("Alex", "inubadnicknames.notify.update");
		next("to Alex: §aInuBadNicknames> §fYou are using §noutdated");
		next("to Alex: §aInuBadNicknames> §fUpdate");
		assertEquals("to Alex: §aInuBadNicknames> §fLoaded version: §e0.0.4 §fCurrent version: §e0.0.5", next("to Alex"));
		api.stop(0);
	}

	@Test
	void failedUpdateCheckIsToldToThePlayerAndTheConsole() throws Exception
	{
		HttpServer api = versionApi(Map.of());
		start(null);
		server.login("Alex", "inubadnicknames.notify.update");
		// Because next() drops skipped lines, this order requires both console lines to come
		// before the player's copies.
		next("[InuBadNicknames] §cFailed to check updates.");
		next("[InuBadNicknames] §cMy profile");
		next("to Alex: §aInuBadNicknames> §f§cFailed to check updates.");
		next("to Alex: §aInuBadNicknames> §f§cMy profile");
		api.stop(0);
	}

	@Test
	void messagesHelpersWriteToTheConsoleAndThePlayer() throws Exception
	{
		start(null);
		Player steve = server.login("Steve");
		out.clear();
		Class<?> messages = plugin.getClass().getClassLoader().loadClass("dev.daltenia.badnicknames.basic.Messages");
		messages.getMethod("sendPrefixedConsole", String.class).invoke(null, "&ax");
		messages.getMethod("sendConsole", String.class).invoke(null, "&ax");
		// Arguments are message, then player; the player copy carries the prefix and its §f before
		// the translated text.
		messages.getMethod("sendPlayerMessage", String.class, Player.class).invoke(null, "&ax", steve);
		assertEquals(List.of("[InuBadNicknames] §ax", "§ax", "to Steve: §aInuBadNicknames> §f§ax"), List.copyOf(out));
	}

}
