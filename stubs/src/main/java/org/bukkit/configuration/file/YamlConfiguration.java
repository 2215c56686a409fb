package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a configuration read from a YAML file.
 */
public class YamlConfiguration extends FileConfiguration {

    /** A missing or broken file gives an empty configuration. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object loaded = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (loaded instanceof Map) {
                config.root = (Map<String, Object>) loaded;
            }
        } catch (Exception e) {
            // an unreadable file reads as empty, as on a server
        }
        return config;
    }
}
