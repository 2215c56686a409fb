/*
 * Lets a player choose a saved building by its number for the house wand. The single argument is
 * read as a 1-based number and checked against the list from
 * BuildingManager.getSavedBuildingNames. The matching name is passed to
 * HouseWandListener.selectBuilding, and the player is told to right-click the ground with the wand
 * again.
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

/**
 * 魔杖选择命令 - 通过编号查找已保存的建筑
 */
public class WandSelectCommand implements CommandExecutor, TabCompleter {

    private final BuildingItem plugin;
    private final BuildingManager buildingManager;
    private final HouseWandListener wandListener;

    public WandSelectCommand(BuildingItem plugin, BuildingManager buildingManager, HouseWandListener wandListener) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
        this.wandListener = wandListener;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }

        Player player = (Player) sender;

        if (args.length != 1) {
            player.sendMessage(ChatColor.RED + "用法: /wandselect <建筑编号>");
            return true;
        }

        try {
            // 编号从 1 开始
            int index = Integer.parseInt(args[0]) - 1;
            // The list is fetched on each call, and numbers follow whatever order
            // getSavedBuildingNames returns it in.
            List<String> buildingNames = buildingManager.getSavedBuildingNames();

            // When no buildings are saved, the list is empty and every number is rejected.
            if (index < 0 || index >= buildingNames.size()) {
                player.sendMessage(ChatColor.RED + "无效的建筑编号！");
                return true;
            }

            String buildingName = buildingNames.get(index);
            wandListener.selectBuilding(player, buildingName);
            player.sendMessage(ChatColor.GREEN + "已选择建筑: " + buildingName);
            player.sendMessage(ChatColor.YELLOW + "请再次使用房屋魔杖右键地面生成建筑。");

        } catch (NumberFormatException e) {
            // Also reached for text such as 'abc' and for numbers outside the int range.
            player.sendMessage(ChatColor.RED + "请输入有效的数字编号！");
        }

        return true;
    }

    /**
     * No suggestions are offered, and the empty list also stops Bukkit from suggesting player
     * names.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>();
    }
}
