/*
 * Loads, caches and saves the plugin's dimension-restriction settings, kept in config.yml inside
 * the plugin data folder. loadConfig must run first: it sets the file and the in-memory
 * configuration, writes a default file if none exists, and then copies the settings into fields
 * through loadDimensionConfig. isWorldAllowed and the getters read only those cached fields. Every
 * setter updates both the field and the configuration and writes the file at once, so memory and
 * disk stay in step, and reloadConfig rereads the file to refresh the fields.
 */
package BuildingItem.buildingItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 插件配置管理类 - 管理 config.yml 配置文件
 */
public class PluginConfig {

    private final JavaPlugin plugin;
    /**
     * Both stay null until loadConfig runs, so saveConfig, reloadConfig and the setters need it to
     * have been called first.
     */
    private FileConfiguration config;
    private File configFile;

    // 维度限制配置
    private boolean dimensionRestrictionEnabled;
    /**
     * Matched exactly and case-sensitively against World.getName(); after loading it is never
     * empty, because an empty list is replaced by the defaults.
     */
    private List<String> allowedDimensions;
    /**
     * Held already colour-translated, so '&c' in the file reaches players as the red colour code.
     */
    private String dimensionRestrictionMessage;

    public PluginConfig(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * 加载配置文件
     */
    public void loadConfig() {
        // 创建插件文件夹
        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdirs();
        }

        // 获取配置文件
        configFile = new File(plugin.getDataFolder(), "config.yml");

        // 如果配置文件不存在，创建默认配置
        if (!configFile.exists()) {
            // The defaults are written to disk and then read back below like any existing file, so
            // both paths fill the fields the same way.
            createDefaultConfig();
        }

        // 加载配置
        config = YamlConfiguration.loadConfiguration(configFile);

        // 加载具体配置项
        loadDimensionConfig();

        plugin.getLogger().info("配置文件加载完成");
    }

    /**
     * 创建默认配置文件
     */
    private void createDefaultConfig() {
        try {
            configFile.createNewFile();

            config = new YamlConfiguration();

            // 设置默认配置值
            config.set("dimension-restriction.enabled", false);
            config.set("dimension-restriction.allowed-dimensions", Arrays.asList("world", "world_nether", "world_the_end"));
            config.set("dimension-restriction.message", "&c建筑魔杖不能在这个维度使用！");

            // 保存配置
            config.save(configFile);

            plugin.getLogger().info("已创建默认配置文件 config.yml");
        } catch (IOException e) {
            // On failure only a log line is written; loading still continues, and the fallback
            // values in loadDimensionConfig fill the fields.
            plugin.getLogger().severe("创建配置文件时出错: " + e.getMessage());
        }
    }

    /**
     * 加载维度配置
     */
    private void loadDimensionConfig() {
        dimensionRestrictionEnabled = config.getBoolean("dimension-restriction.enabled", false);
        // getStringList gives an empty list when the key is missing or is not a list, and the
        // check below catches that case.
        allowedDimensions = config.getStringList("dimension-restriction.allowed-dimensions");
        dimensionRestrictionMessage = ChatColor.translateAlternateColorCodes('&',
                config.getString("dimension-restriction.message", "&c建筑魔杖不能在这个维度使用！"));

        // 如果允许的维度列表为空，设置默认值
        if (allowedDimensions.isEmpty()) {
            // An empty list would reject every world once the restriction is on, so the three
            // default names are restored and saved; an empty list therefore can't persist in the
            // file.
            allowedDimensions = new ArrayList<>(Arrays.asList("world", "world_nether", "world_the_end"));
            config.set("dimension-restriction.allowed-dimensions", allowedDimensions);
            saveConfig();
        }
    }

    /**
     * 重新加载配置
     */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
        loadDimensionConfig();
        plugin.getLogger().info("配置文件已重载");
    }

    /**
     * 保存配置文件
     */
    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException e) {
            plugin.getLogger().severe("保存配置文件时出错: " + e.getMessage());
        }
    }

    /**
     * 检查维度是否被允许使用魔杖
     * @param world 要检查的世界
     * @return true 如果允许使用，false 如果不允许
     */
    public boolean isWorldAllowed(World world) {
        // With the default list and the restriction enabled, a world named world_nether passes and
        // one named creative fails; when the restriction is disabled, every world passes.
        if (!dimensionRestrictionEnabled) {
            return true; // 如果限制被禁用，允许所有维度
        }

        String worldName = world.getName();
        return allowedDimensions.contains(worldName);
    }

    // Getters
    public String getDimensionRestrictionMessage() {
        return dimensionRestrictionMessage;
    }

    public List<String> getAllowedDimensions() {
        // Returns a copy, so callers can't change the cached list without going through a setter
        // that saves it.
        return new ArrayList<>(allowedDimensions);
    }

    public boolean isDimensionRestrictionEnabled() {
        return dimensionRestrictionEnabled;
    }

    // Setters
    public void setAllowedDimensions(List<String> dimensions) {
        this.allowedDimensions = new ArrayList<>(dimensions);
        config.set("dimension-restriction.allowed-dimensions", dimensions);
        saveConfig();
    }

    public void setDimensionRestrictionEnabled(boolean enabled) {
        // Each setter writes the whole file right away, one disk write per call.
        this.dimensionRestrictionEnabled = enabled;
        config.set("dimension-restriction.enabled", enabled);
        saveConfig();
    }

    public void addAllowedDimension(String dimension) {
        // A name that is already present is ignored and nothing is written.
        if (!allowedDimensions.contains(dimension)) {
            allowedDimensions.add(dimension);
            config.set("dimension-restriction.allowed-dimensions", allowedDimensions);
            saveConfig();
        }
    }

    public void removeAllowedDimension(String dimension) {
        if (allowedDimensions.contains(dimension)) {
            allowedDimensions.remove(dimension);
            config.set("dimension-restriction.allowed-dimensions", allowedDimensions);
            saveConfig();
        }
    }
}
