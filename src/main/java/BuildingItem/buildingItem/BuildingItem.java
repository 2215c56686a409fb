/*
 * Plugin entry point: on enable it loads the configuration, builds one shared BuildingManager and
 * passes it to most of the command executors and to both listeners, and on disable it saves the
 * buildings. Construction order matters because later objects take earlier ones as arguments. The
 * config must be loaded before the commands and listeners that receive it are built. The wand
 * listener must exist before WandSelectCommand, which is given that listener.
 */
package BuildingItem.buildingItem;

import org.bukkit.plugin.java.JavaPlugin;

public class BuildingItem extends JavaPlugin {
    private BuildingManager buildingManager;
    private BuildingItemCommand buildingItemCommand;
    private PluginConfig pluginConfig;
    private BuildingItemMainCommand mainCommand;

    @Override
    public void onEnable() {
        // 初始化配置文件
        pluginConfig = new PluginConfig(this);
        pluginConfig.loadConfig();

        // 初始化管理器和命令
        buildingManager = new BuildingManager(this);
        buildingItemCommand = new BuildingItemCommand(this, buildingManager, pluginConfig);
        mainCommand = new BuildingItemMainCommand(this, buildingManager, pluginConfig);

        // 初始化监听器
        HouseWandListener wandListener = new HouseWandListener(this, buildingManager, buildingItemCommand, pluginConfig);
        SelectionToolListener selectionListener = new SelectionToolListener(this, buildingManager);

        // 注册事件监听器
        getServer().getPluginManager().registerEvents(wandListener, this);
        getServer().getPluginManager().registerEvents(selectionListener, this);

        // 注册命令
        getCommand("buildingitem").setExecutor(mainCommand);
        getCommand("buildingitem").setTabCompleter(mainCommand);
        getCommand("housewand").setExecutor(buildingItemCommand);
        getCommand("housewand").setTabCompleter(buildingItemCommand);
        SaveBuildCommand saveBuildCommand = new SaveBuildCommand(this, buildingManager);
        getCommand("savebuild").setExecutor(saveBuildCommand);
        getCommand("savebuild").setTabCompleter(saveBuildCommand);
        DeleteBuildCommand deleteBuildCommand = new DeleteBuildCommand(this, buildingManager);
        getCommand("deletebuild").setExecutor(deleteBuildCommand);
        getCommand("deletebuild").setTabCompleter(deleteBuildCommand);
        WandSelectCommand wandSelectCommand = new WandSelectCommand(this, buildingManager, wandListener);
        getCommand("wandselect").setExecutor(wandSelectCommand);
        getCommand("wandselect").setTabCompleter(wandSelectCommand);
        BuildHelpCommand buildHelpCommand = new BuildHelpCommand(this, buildingManager);
        getCommand("buildhelp").setExecutor(buildHelpCommand);
        getCommand("buildhelp").setTabCompleter(buildHelpCommand);
        getCommand("selectiontool").setExecutor(new SelectionToolCommand(this));

        getLogger().info("BuildingItem 插件已启用！");
    }

    @Override
    public void onDisable() {
        // buildingManager is still null if onEnable threw before creating it, and this check keeps
        // disable from failing in that case.
        if (buildingManager != null) {
            buildingManager.saveBuildings();
        }
        getLogger().info("BuildingItem 插件已禁用！");
    }

    // Getter 方法
    public BuildingManager getBuildingManager() {
        return buildingManager;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }
}
