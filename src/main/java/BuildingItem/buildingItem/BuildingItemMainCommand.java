/*
 * Routes /buildingitem subcommands to handlers, each of which checks its own permission first.
 * Save, delete and list go to the shared BuildingManager. Wand, selection and help construct a
 * fresh BuildingItemCommand, SelectionToolCommand or BuildHelpCommand on every call and use its
 * item factory or onCommand. Reload and dimensions are passed unchanged to a new
 * BuildingItemReloadCommand. Tab completion follows the same tree: the first argument completes
 * subcommands, the second completes building names, help categories or dimension actions, and the
 * third completes world names for "dimensions add".
 */
package BuildingItem.buildingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 主命令建筑物品命令 - /buildingitem
 */
public class BuildingItemMainCommand implements CommandExecutor, TabCompleter {

    /**
     * Handed to every helper command this class creates on demand.
     */
    private final BuildingItem plugin;
    private final BuildingManager buildingManager;
    private final PluginConfig pluginConfig;

    public BuildingItemMainCommand(BuildingItem plugin, BuildingManager buildingManager, PluginConfig pluginConfig) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
        this.pluginConfig = pluginConfig;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console senders are rejected before dispatch, so every subcommand here, including reload
        // and dimensions, requires a player.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }

        Player player = (Player) sender;

        if (args.length == 0) {
            showHelp(player);
            return true;
        }

        // Only the subcommand is lowercased, so "WAND" and "wand" dispatch alike. The later
        // arguments, such as building names, keep their case.
        String subCommand = args[0].toLowerCase();

        switch (subCommand) {
            case "wand":
                // Missing-name cases return true after printing usage. Extra arguments after
                // args[1] are ignored.
                if (args.length < 2) {
                    player.sendMessage(ChatColor.RED + "用法: /buildingitem wand <建筑名称>");
                    player.sendMessage(ChatColor.YELLOW + "可用建筑: " + String.join(", ", buildingManager.getSavedBuildingNames()));
                    return true;
                }
                return handleWandCommand(player, args[1]);

            case "selection":
                return handleSelectionCommand(player);

            case "save":
                if (args.length < 2) {
                    player.sendMessage(ChatColor.RED + "用法: /buildingitem save <建筑名称>");
                    return true;
                }
                // The handler returns saveBuilding's result directly, so a false from
                // BuildingManager makes Bukkit print the command's usage.
                return handleSaveCommand(player, args[1]);

            case "delete":
                if (args.length < 2) {
                    player.sendMessage(ChatColor.RED + "用法: /buildingitem delete <建筑名称>");
                    player.sendMessage(ChatColor.YELLOW + "使用 /buildingitem list 查看所有保存的建筑");
                    return true;
                }
                return handleDeleteCommand(player, args[1]);

            case "list":
                return handleListCommand(player);

            case "help":
                if (args.length > 1) {
                    // copyOfRange drops the leading "help", so BuildHelpCommand sees only the
                    // category arguments. For example, "/buildingitem help save tools" passes
                    // ["save", "tools"].
                    return handleHelpCommand(player, Arrays.copyOfRange(args, 1, args.length));
                } else {
                    return handleHelpCommand(player, new String[0]);
                }

            case "reload":
            case "dimensions":
                // 委托给重载命令处理器
                BuildingItemReloadCommand reloadCommand = new BuildingItemReloadCommand(plugin, pluginConfig);
                // The original sender, command, label and full args are forwarded, with "reload"
                // or "dimensions" still at args[0]. The delegate is new on each call, so nothing
                // is kept between invocations from here.
                return reloadCommand.onCommand(sender, command, label, args);

            default:
                // Echoes the lowercased subcommand, then falls back to the general help.
                player.sendMessage(ChatColor.RED + "未知的子命令: " + subCommand);
                showHelp(player);
                return true;
        }
    }

    /**
     * 显示主帮助信息
     */
    private void showHelp(Player player) {
        // Sends fixed text with no permission checks, so it lists subcommands the player may be
        // refused when running them.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "建筑插件命令" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.GREEN + "主命令: " + ChatColor.WHITE + "/buildingitem");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "可用子命令:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem wand <名称>" + ChatColor.GRAY + " - 获取建筑魔杖");
        player.sendMessage(ChatColor.WHITE + "/buildingitem selection" + ChatColor.GRAY + " - 获取选择工具");
        player.sendMessage(ChatColor.WHITE + "/buildingitem save <名称>" + ChatColor.GRAY + " - 保存建筑");
        player.sendMessage(ChatColor.WHITE + "/buildingitem delete <名称>" + ChatColor.GRAY + " - 删除建筑");
        player.sendMessage(ChatColor.WHITE + "/buildingitem list" + ChatColor.GRAY + " - 查看建筑列表");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help [类别]" + ChatColor.GRAY + " - 查看帮助");
        player.sendMessage(ChatColor.WHITE + "/buildingitem reload" + ChatColor.GRAY + " - 重载配置");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions" + ChatColor.GRAY + " - 管理维度设置");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 查看详细教程");
    }

    /**
     * 处理 wand 子命令
     */
    private boolean handleWandCommand(Player player, String buildingName) {
        // Repeats BuildingItemCommand's checks in the same order: permission, then world, then
        // that the name exists.
        if (!player.hasPermission("instanthouse.wand.get")) {
            player.sendMessage(ChatColor.RED + "你没有权限获得房屋魔杖。");
            return true;
        }

        if (!pluginConfig.isWorldAllowed(player.getWorld())) {
            player.sendMessage(pluginConfig.getDimensionRestrictionMessage());
            return true;
        }

        if (!buildingManager.getSavedBuildingNames().contains(buildingName)) {
            player.sendMessage(ChatColor.RED + "建筑 '" + buildingName + "' 不存在！");
            player.sendMessage(ChatColor.YELLOW + "可用建筑: " + String.join(", ", buildingManager.getSavedBuildingNames()));
            return true;
        }

        // 创建建筑魔杖
        BuildingItemCommand wandCommand = new BuildingItemCommand(plugin, buildingManager, pluginConfig);
        // The temporary BuildingItemCommand builds its key from the same plugin. The wand it
        // returns is therefore recognised by getBuildingNameFromWand on any other instance.
        ItemStack wand = wandCommand.createBuildingWand(buildingName);
        // 背包放不下的部分掉落在玩家脚下
        player.getInventory().addItem(wand).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

        player.sendMessage(ChatColor.GREEN + "你获得了 " + ChatColor.GOLD + buildingName + ChatColor.GREEN + " 的建筑魔杖！");
        return true;
    }

    /**
     * 处理 selection 子命令
     */
    private boolean handleSelectionCommand(Player player) {
        // Only the permission is checked for the selection tool. There is no world check like the
        // one the wand has.
        if (!player.hasPermission("instanthouse.selection.get")) {
            player.sendMessage(ChatColor.RED + "你没有权限获得区域选择工具。");
            return true;
        }

        // 创建选择工具
        SelectionToolCommand selectionCommand = new SelectionToolCommand(plugin);
        ItemStack tool = selectionCommand.createSelectionTool();
        // 背包放不下的部分掉落在玩家脚下
        player.getInventory().addItem(tool).values()
                .forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));

        // Leftover stacks are dropped just as for the wand, so both messages are sent even with a
        // full inventory.
        player.sendMessage(ChatColor.GREEN + "你获得了区域选择工具！");
        player.sendMessage(ChatColor.YELLOW + "左键点击选择第一个点，右键点击选择第二个点，然后使用 /buildingitem save <名称> 保存建筑。");
        return true;
    }

    /**
     * 处理 save 子命令
     */
    private boolean handleSaveCommand(Player player, String name) {
        if (!player.hasPermission("instanthouse.build.save")) {
            player.sendMessage(ChatColor.RED + "你没有权限保存建筑。");
            return true;
        }

        // saveBuilding's boolean becomes this command's return value. The same holds for
        // deleteBuilding below.
        return buildingManager.saveBuilding(player, name);
    }

    /**
     * 处理 delete 子命令
     */
    private boolean handleDeleteCommand(Player player, String name) {
        if (!player.hasPermission("instanthouse.build.delete")) {
            player.sendMessage(ChatColor.RED + "你没有权限删除建筑。");
            return true;
        }

        return buildingManager.deleteBuilding(player, name);
    }

    /**
     * 处理 list 子命令
     */
    private boolean handleListCommand(Player player) {
        if (!player.hasPermission("instanthouse.build.list")) {
            player.sendMessage(ChatColor.RED + "你没有权限查看建筑列表。");
            return true;
        }

        // listBuildings' outcome is not used, so this branch always returns true.
        buildingManager.listBuildings(player);
        return true;
    }

    /**
     * 处理 help 子命令
     */
    private boolean handleHelpCommand(Player player, String[] args) {
        if (!player.hasPermission("instanthouse.help")) {
            player.sendMessage(ChatColor.RED + "你没有权限查看帮助。");
            return true;
        }

        // 创建帮助命令实例并处理
        BuildHelpCommand helpCommand = new BuildHelpCommand(plugin, buildingManager);
        // The Command is passed as null and the label fixed to "buildhelp". The help handler
        // therefore sees the same label however /buildingitem was invoked.
        return helpCommand.onCommand(player, null, "buildhelp", args);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Subcommand names are offered to any sender, but building names only to players.
        if (args.length == 1) {
            // 子命令补全
            String[] subCommands = {"wand", "selection", "save", "delete", "list", "help", "reload", "dimensions"};
            String partial = args[0].toLowerCase();

            for (String sub : subCommands) {
                if (sub.startsWith(partial)) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2) {
            // Only wand, delete, help and dimensions get second-argument suggestions. Save, list
            // and other subcommands return an empty list.
            String subCommand = args[0].toLowerCase();

            switch (subCommand) {
                case "wand":
                case "delete":
                    // 建筑名称补全
                    if (sender instanceof Player) {
                        String partial = args[1].toLowerCase();
                        for (String buildingName : buildingManager.getSavedBuildingNames()) {
                            if (buildingName.toLowerCase().startsWith(partial)) {
                                completions.add(buildingName);
                            }
                        }
                    }
                    break;

                case "help":
                    // 帮助类别补全
                    String[] helpCategories = {"save", "generate", "manage", "tools", "permissions", "dimensions", "config"};
                    String partial = args[1].toLowerCase();
                    for (String category : helpCategories) {
                        if (category.startsWith(partial)) {
                            completions.add(category);
                        }
                    }
                    break;

                case "dimensions":
                    // 维度管理命令补全
                    String[] dimensionCommands = {"list", "add", "remove", "enable", "disable"};
                    // partial was declared in the help case. Switch cases share one scope, so this
                    // case assigns it rather than declaring it again.
                    partial = args[1].toLowerCase();
                    for (String dimCmd : dimensionCommands) {
                        if (dimCmd.startsWith(partial)) {
                            completions.add(dimCmd);
                        }
                    }
                    break;
            }
        } else if (args.length == 3) {
            // equalsIgnoreCase matches the lowercasing used for dispatch, so "Dimensions ADD" also
            // completes.
            if (args[0].equalsIgnoreCase("dimensions") && args[1].equalsIgnoreCase("add")) {
                // 维度名称补全
                String[] commonDimensions = {"world", "world_nether", "world_the_end"};
                String partial = args[2].toLowerCase();
                for (String dim : commonDimensions) {
                    if (dim.startsWith(partial)) {
                        completions.add(dim);
                    }
                }
            }
        }

        // Argument counts above three, or unmatched branches, yield an empty list.
        return completions;
    }
}
