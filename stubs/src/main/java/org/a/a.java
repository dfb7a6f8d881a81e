// Stand-in for the statistics client that 002's Main starts. No statistics service can be reached
// here, so it sends nothing.
package org.a;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class a {

    public a(JavaPlugin plugin) throws IOException {
    }

    public void a() {
    }
}
