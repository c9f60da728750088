// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A flat YAML configuration: its own values, and the defaults that copyDefaults merges in. */
public final class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;

    public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        if (values != null) {
            this.values.putAll(values);
        }
        this.defaults = defaults == null ? Map.of() : defaults;
    }

    /** The configuration's options are kept on the configuration itself. */
    public FileConfiguration options() {
        return this;
    }

    /** With true, each key missing from the values takes its default. */
    public FileConfiguration copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
        return this;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (values.get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
