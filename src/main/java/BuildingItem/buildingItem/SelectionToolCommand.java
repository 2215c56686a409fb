/*
 * Gives a player the stick used to mark two corners of a region before saving a build. onCommand
 * checks that the sender is a player with the instanthouse.selection.get permission, builds the
 * item with createSelectionTool and adds it to the inventory. addItem returns the stacks that did
 * not fit, and those are dropped at the player's feet. createSelectionTool builds a new stack on
 * each call.
 */
package BuildingItem.buildingItem;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 区域选择工具命令处理类
 */
public class SelectionToolCommand implements CommandExecutor {

    private final JavaPlugin plugin;

    public SelectionToolCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // 检查发送者是否为玩家
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }

        Player player = (Player) sender;

        // 检查权限
        if (!player.hasPermission("instanthouse.selection.get")) {
            player.sendMessage(ChatColor.RED + "你没有权限获得区域选择工具。");
            return true;
        }

        // 创建区域选择工具
        ItemStack selectionTool = createSelectionTool();

        // 给予玩家工具，背包放不下的部分掉落在玩家脚下
        player.getInventory().addItem(selectionTool).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
        player.sendMessage(ChatColor.GREEN + "你获得了区域选择工具！");
        player.sendMessage(ChatColor.YELLOW + "左键点击选择第一个点，右键点击选择第二个点，然后使用 /savebuild <名称> 保存建筑。");

        return true;
    }

    /**
     * 创建区域选择工具
     */
    public ItemStack createSelectionTool() {
        // A plain stick; only the meta set below sets it apart from an ordinary one.
        ItemStack tool = new ItemStack(Material.STICK);
        ItemMeta meta = tool.getItemMeta();

        // 添加发光效果
        meta.addEnchant(Enchantment.LURE, 1, true);
        // The LURE enchantment above, added with level limits ignored, gives the stick the
        // enchanted glint; hiding enchantments keeps it out of the tooltip, so only the glow
        // shows.
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // 设置显示名称和描述
        meta.setDisplayName(ChatColor.AQUA + "区域选择工具");
        meta.setLore(Arrays.asList(
                ChatColor.GRAY + "左键点击：选择第一个点",
                ChatColor.GRAY + "右键点击：选择第二个点",
                ChatColor.GRAY + "然后使用 /buildingitem save <名称> 保存建筑"
        ));
        // getItemMeta returns a copy, so the changes take effect only once the meta is set back on
        // the stack.
        tool.setItemMeta(meta);

        return tool;
    }
}
