// Stand-in for the host part of a Bukkit server. Started with one or more plugin jars, it loads each
// as the server does, then reads one player a line from standard input: a name, then the
// permissions that player holds. It prints every message sent to the console or to a player.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    public final Consumer<String> out;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler(pool);
    public final List<Player> online = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    public Server(Consumer<String> out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out::println);
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; server.running && (line = in.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            if (!words[0].isEmpty()) {
                server.login(words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        server.stop();
    }

    // Loads a plugin jar or a folder of its classes; its data folder is beside it.
    public JavaPlugin load(File jar) throws Exception {
        // The plugin's own classes come first, so that each load has its own static state.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(description, new File(jar.getAbsoluteFile().getParentFile(), description.getName()));
        pluginManager.register(plugin);
        plugin.onEnable();
        return plugin;
    }

    public Player login(String name, String... permissions) {
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name);
        pluginManager.callEvent(event);
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            out.accept("refused " + name + ": " + event.getKickMessage());
            return null;
        }
        return join(name, permissions);
    }

    // Joins without the pre-login check.
    public Player join(String name, String... permissions) {
        Player player = new Player() {
            public String getName() {
                return name;
            }

            public boolean hasPermission(String permission) {
                return Arrays.asList(permissions).contains(permission);
            }

            public void sendMessage(String message) {
                out.accept("to " + name + ": " + message);
            }

            public void kickPlayer(String message) {
                online.remove(this);
                out.accept("kicked " + name + ": " + message);
            }
        };
        online.add(player);
        out.accept(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // Waits for the async tasks it ran.
    public void stop() throws InterruptedException {
        pool.shutdown();
        pool.awaitTermination(1, TimeUnit.MINUTES);
    }

    public void shutdown() {
        running = false;
        out.accept("server shut down");
    }

    public void broadcastMessage(String message) {
        out.accept(message);
        for (Player player : online) {
            player.sendMessage(message);
        }
    }
}
