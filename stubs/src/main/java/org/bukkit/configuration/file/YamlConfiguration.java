package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the Bukkit API: a yml file read through SnakeYAML.
 */
public class YamlConfiguration extends ConfigurationSection {
    public YamlConfiguration(Map<?, ?> map) {
        super(map);
    }

    /**
     * A file that cannot be read or parsed gives an empty configuration, and the reason is
     * printed, as the server does.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            return new YamlConfiguration(data instanceof Map ? (Map<?, ?>) data : new LinkedHashMap<>());
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }
}
