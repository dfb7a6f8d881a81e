// Stand-in for the Bukkit server API: a plugin's plugin.yml (name, version, main).
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // Missing keys become "null" here; Bukkit rejects a plugin.yml lacking name, version or
        // main.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }
}
