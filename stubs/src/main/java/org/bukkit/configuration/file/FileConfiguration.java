// Stand-in for the Bukkit server API: a YAML file's top-level keys, read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    /**
     * Dotted paths are not split into nested sections here, unlike Bukkit, where "a.b" reads key b
     * inside section a.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean isSet(String path) {
        return values.containsKey(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> items) {
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> map = new Yaml().load(reader);
            if (map != null) {
                values.putAll(map);
            }
        }
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(values, writer);
        }
    }
}
