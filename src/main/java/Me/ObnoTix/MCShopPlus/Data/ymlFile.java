package Me.ObnoTix.MCShopPlus.Data;

import Me.ObnoTix.MCShopPlus.Main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One yml file of the plug-in's data folder, loaded, and kept in Main.ymlFiles by its file name.
 */
public class ymlFile {
    private final String fileName;
    private final YamlConfiguration fileConfig;

    public ymlFile(String fileName, YamlConfiguration fileConfig) {
        this.fileName = fileName;
        this.fileConfig = fileConfig;
    }

    /**
     * Copies the default file out of the jar when the data folder lacks it (an edited file is
     * kept), then loads it in place of any earlier entry of that name.
     */
    public static void loadYmlFile(String fileName) {
        Main plugin = Main.getPlugin(Main.class);
        File file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            plugin.saveResource(fileName, false);
        }
        Main.ymlFiles.removeIf(yml -> yml.getFileName().equals(fileName));
        Main.ymlFiles.add(new ymlFile(fileName, YamlConfiguration.loadConfiguration(file)));
    }

    public String getFileName() {
        return fileName;
    }

    public YamlConfiguration getFileConfig() {
        return fileConfig;
    }
}
