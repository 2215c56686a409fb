/*
 * Handles the save-building command. It checks that the sender is a player, that exactly one
 * argument was given and that the player has the instanthouse.build.save permission, then passes
 * the player and the name to BuildingManager.saveBuilding.
 */
package BuildingItem.buildingItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 保存建筑命令处理类
 */
public class SaveBuildCommand implements CommandExecutor, TabCompleter {

    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;

    public SaveBuildCommand(JavaPlugin plugin, BuildingManager buildingManager) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // 检查发送者是否为玩家
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            // Every branch returns true, so Bukkit never prints the command's usage text; each
            // failure sends its own message instead.
            return true;
        }

        Player player = (Player) sender;

        // 检查参数
        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "用法: /savebuild <建筑名称>");
            return true;
        }

        // 获取建筑名称
        String buildingName = args[0];

        // 检查权限
        if (!player.hasPermission("instanthouse.build.save")) {
            player.sendMessage(ChatColor.RED + "你没有权限保存建筑。");
            return true;
        }

        // 开始保存建筑
        buildingManager.saveBuilding(player, buildingName);
        return true;
    }

    /**
     * An empty list, unlike null, also stops Bukkit from suggesting player names.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // 不提供补全
        return new ArrayList<>();
    }
}
