// Stand-in for the Bukkit server API: runs tasks off the calling thread on the host's pool.
package org.bukkit.scheduler;

import java.util.concurrent.Executor;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Executor pool;

    public BukkitScheduler(Executor pool) {
        this.pool = pool;
    }

    public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        pool.execute(task);
    }
}
