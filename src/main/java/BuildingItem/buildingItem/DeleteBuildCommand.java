/*
 * Player-only command that deletes a saved building by name through BuildingManager, which also
 * receives the player, and tab-completes its single argument with the saved building names.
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

public class DeleteBuildCommand implements CommandExecutor, TabCompleter {
    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;

    public DeleteBuildCommand(JavaPlugin plugin, BuildingManager buildingManager) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }

        Player player = (Player) sender;

        // The argument count is checked before permission, so a player without the delete
        // permission who gives the wrong count sees the usage text rather than the denial. Exactly
        // one word is accepted, so a name containing spaces cannot be given.
        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "用法: /deletebuild <建筑名称>");
            player.sendMessage(ChatColor.YELLOW + "使用 /buildingitem list 查看所有保存的建筑");
            return true;
        }

        String name = args[0];

        if (!player.hasPermission("instanthouse.build.delete")) {
            player.sendMessage(ChatColor.RED + "你没有权限删除建筑。");
            return true;
        }

        buildingManager.deleteBuilding(player, name);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returns a new list holding every saved name, not filtered by what has been typed, so the
        // caller can change it without touching the manager's collection.
        if (args.length == 1 && sender instanceof Player) {
            // 提供建筑名称补全
            return new ArrayList<>(buildingManager.getSavedBuildingNames());
        }
        return new ArrayList<>();
    }
}
