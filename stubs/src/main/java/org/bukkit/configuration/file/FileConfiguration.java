// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions.FlowStyle;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Path file;
    private final Map<String, Object> defaults;
    private final Map<String, Object> values;

    public FileConfiguration(Path file) throws IOException {
        this.file = file;
        try (InputStream in = FileConfiguration.class.getResourceAsStream("/config.yml")) {
            defaults = new Yaml().load(in);
        }
        Files.createDirectories(file.getParent());
        values = new Yaml().load(Files.exists(file) ? Files.readString(file) : "{}");
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copy) {
        if (copy) {
            defaults.forEach(values::putIfAbsent);
        }
    }

    /**
     * Paths are flat keys here, not dot-separated sections as in Bukkit.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    /**
     * Non-string values throw here; Bukkit returns their toString.
     */
    public String getString(String path) {
        return (String) values.get(path);
    }

    public void save() throws IOException {
        Files.writeString(file, new Yaml().dumpAs(values, null, FlowStyle.BLOCK));
    }
}
