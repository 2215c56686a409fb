/*
 * Gives a player a blaze-rod wand tagged with a saved building name, and reads that tag back from
 * items. onCommand checks in order the sender type, the "instanthouse.wand.get" permission,
 * whether PluginConfig allows the player's world, and whether the first argument is one of
 * BuildingManager's saved names. Only then does it build the item with createBuildingWand. The
 * name is written under buildingKey in the item's persistent data, and getBuildingNameFromWand and
 * isBuildingWand read that same key. Tab completion suggests saved names by case-insensitive
 * prefix.
 */
package BuildingItem.buildingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class BuildingItemCommand implements CommandExecutor, TabCompleter {

    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;
    private final PluginConfig pluginConfig;
    /**
     * Key built from the plugin's namespace and "building_name". Any instance built with the same
     * plugin gets an equal key, so a wand made by one instance is recognised by another.
     */
    private final NamespacedKey buildingKey;

    public BuildingItemCommand(JavaPlugin plugin, BuildingManager buildingManager, PluginConfig pluginConfig) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
        this.pluginConfig = pluginConfig;
        this.buildingKey = new NamespacedKey(plugin, "building_name");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch returns true, so Bukkit never shows its own usage text. Failures are
        // reported only through these messages.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }

        Player player = (Player) sender;

        // 检查权限
        if (!player.hasPermission("instanthouse.wand.get")) {
            player.sendMessage(ChatColor.RED + "你没有权限获得房屋魔杖。");
            return true;
        }

        // 检查维度权限
        if (!pluginConfig.isWorldAllowed(player.getWorld())) {
            player.sendMessage(pluginConfig.getDimensionRestrictionMessage());
            return true;
        }

        // With no argument, prints usage plus all saved names joined by ", ".
        if (args.length == 0) {
            player.sendMessage(ChatColor.YELLOW + "用法: /housewand <建筑名称>");
            player.sendMessage(ChatColor.YELLOW + "可用建筑: " + String.join(", ", buildingManager.getSavedBuildingNames()));
            return true;
        }

        // Only args[0] is used, and any further arguments are ignored.
        String buildingName = args[0];

        // 检查建筑是否存在
        if (!buildingManager.getSavedBuildingNames().contains(buildingName)) {
            player.sendMessage(ChatColor.RED + "建筑 '" + buildingName + "' 不存在！");
            player.sendMessage(ChatColor.YELLOW + "可用建筑: " + String.join(", ", buildingManager.getSavedBuildingNames()));
            return true;
        }

        // 创建建筑魔杖
        ItemStack wand = createBuildingWand(buildingName);
        // 背包放不下的部分掉落在玩家脚下
        player.getInventory().addItem(wand).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

        // addItem returns the stacks that did not fit, and each one is dropped at the player's
        // location. This message is therefore sent whether the wand landed in the inventory or on
        // the ground.
        player.sendMessage(ChatColor.GREEN + "你获得了 " + ChatColor.GOLD + buildingName + ChatColor.GREEN + " 的建筑魔杖！");
        return true;
    }

    /**
     * 创建建筑魔杖物品
     */
    public ItemStack createBuildingWand(String buildingName) {
        // Recognition in getBuildingNameFromWand depends only on the persistent data entry set
        // below. The material, display name and lore play no part in it.
        ItemStack wand = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = wand.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + buildingName + " 魔杖");
        meta.setLore(Arrays.asList(
            ChatColor.GRAY + "右键生成建筑: " + buildingName,
            ChatColor.DARK_GRAY + "建筑ID: " + buildingName
        ));

        // 添加附魔光效并隐藏附魔信息
        meta.addEnchant(Enchantment.LURE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // 设置持久化数据
        PersistentDataContainer data = meta.getPersistentDataContainer();
        // This value is what getBuildingNameFromWand returns, so it must stay the exact saved name
        // that onCommand validated.
        data.set(buildingKey, PersistentDataType.STRING, buildingName);

        wand.setItemMeta(meta);
        return wand;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1 && sender instanceof Player) {
            // Both sides are lowercased, so "ho" matches "House", and an empty partial matches
            // every name. Non-player senders and other argument counts get an empty list.
            String partial = args[0].toLowerCase();
            for (String buildingName : buildingManager.getSavedBuildingNames()) {
                if (buildingName.toLowerCase().startsWith(partial)) {
                    completions.add(buildingName);
                }
            }
        }

        return completions;
    }

    /**
     * 从物品中获取建筑名称
     */
    public String getBuildingNameFromWand(ItemStack item) {
        // A null item, or one with no meta, returns null. isBuildingWand treats null as "not a
        // wand".
        if (item == null || !item.hasItemMeta()) {
            return null;
        }

        ItemMeta meta = item.getItemMeta();
        PersistentDataContainer data = meta.getPersistentDataContainer();

        // Items without a string under buildingKey fall through to null, so ordinary blaze rods
        // are not wands.
        if (data.has(buildingKey, PersistentDataType.STRING)) {
            return data.get(buildingKey, PersistentDataType.STRING);
        }

        return null;
    }

    /**
     * 检查物品是否是建筑魔杖
     */
    public boolean isBuildingWand(ItemStack item) {
        return getBuildingNameFromWand(item) != null;
    }
}
