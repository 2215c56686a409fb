/*
 * Handles an admin command with a reload action and a dimensions group that lists, adds, removes,
 * enables or disables the worlds where the building wand may be used, and every change goes
 * through PluginConfig. onCommand checks permission first, then dispatches on the first and second
 * arguments, lowercased so that the keywords match regardless of case. onTabComplete offers the
 * same keywords for the first two argument positions.
 */
package BuildingItem.buildingItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class BuildingItemReloadCommand implements CommandExecutor, TabCompleter {
    private final BuildingItem plugin;
    private final PluginConfig pluginConfig;

    public BuildingItemReloadCommand(BuildingItem plugin, PluginConfig pluginConfig) {
        this.plugin = plugin;
        this.pluginConfig = pluginConfig;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check runs before anything else, so a sender without it sees neither the
        // usage text nor any result, and it applies to console and players alike.
        if (!sender.hasPermission("instanthouse.admin")) {
            sender.sendMessage(ChatColor.RED + "你没有权限使用此命令。");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(ChatColor.YELLOW + "用法:");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem reload" + ChatColor.GRAY + " - 重载配置文件");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem dimensions list" + ChatColor.GRAY + " - 查看允许的维度");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem dimensions add <维度名称>" + ChatColor.GRAY + " - 添加允许的维度");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem dimensions remove <维度名称>" + ChatColor.GRAY + " - 移除允许的维度");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem dimensions enable" + ChatColor.GRAY + " - 启用维度限制");
            sender.sendMessage(ChatColor.WHITE + "/buildingitem dimensions disable" + ChatColor.GRAY + " - 禁用维度限制");
            return true;
        }

        // Only the keywords are lowercased. Dimension names in args[2] are passed on exactly as
        // typed, so any case handling for them is left to PluginConfig.
        switch (args[0].toLowerCase()) {
            case "reload":
                pluginConfig.reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "配置文件已重载！");
                break;

            case "dimensions":
                // This guard must come before args[1] is read, which would otherwise throw
                // ArrayIndexOutOfBoundsException for '/buildingitem dimensions' given alone.
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.RED + "用法: /buildingitem dimensions <list|add|remove|enable|disable>");
                    return true;
                }

                switch (args[1].toLowerCase()) {
                    case "list":
                        // The list is printed as returned, one line per entry, so an empty list
                        // prints only the header and the status line.
                        List<String> dimensions = pluginConfig.getAllowedDimensions();
                        sender.sendMessage(ChatColor.GREEN + "允许使用建筑魔杖的维度:");
                        for (String dim : dimensions) {
                            sender.sendMessage(ChatColor.WHITE + " - " + dim);
                        }
                        sender.sendMessage(ChatColor.GRAY + "维度限制: " +
                                (pluginConfig.isDimensionRestrictionEnabled() ?
                                        ChatColor.GREEN + "启用" : ChatColor.RED + "禁用"));
                        break;

                    case "add":
                        // Arguments after args[2] are ignored, so a name containing spaces is cut
                        // at the first space; e.g. 'add my world' adds 'my'.
                        if (args.length < 3) {
                            sender.sendMessage(ChatColor.RED + "用法: /buildingitem dimensions add <维度名称>");
                            return true;
                        }
                        String dimensionToAdd = args[2];
                        pluginConfig.addAllowedDimension(dimensionToAdd);
                        // The confirmation is sent unconditionally here and for remove, so it does
                        // not tell whether the name was already present or actually existed.
                        sender.sendMessage(ChatColor.GREEN + "已添加维度: " + dimensionToAdd);
                        break;

                    case "remove":
                        if (args.length < 3) {
                            sender.sendMessage(ChatColor.RED + "用法: /buildingitem dimensions remove <维度名称>");
                            return true;
                        }
                        String dimensionToRemove = args[2];
                        pluginConfig.removeAllowedDimension(dimensionToRemove);
                        sender.sendMessage(ChatColor.GREEN + "已移除维度: " + dimensionToRemove);
                        break;

                    case "enable":
                        pluginConfig.setDimensionRestrictionEnabled(true);
                        sender.sendMessage(ChatColor.GREEN + "维度限制已启用！");
                        break;

                    case "disable":
                        pluginConfig.setDimensionRestrictionEnabled(false);
                        sender.sendMessage(ChatColor.GREEN + "维度限制已禁用！");
                        break;

                    default:
                        sender.sendMessage(ChatColor.RED + "未知操作: " + args[1]);
                        break;
                }
                break;

            default:
                sender.sendMessage(ChatColor.RED + "未知子命令: " + args[0]);
                break;
        }

        // Every branch returns true, which keeps Bukkit from also printing the usage line from the
        // plugin descriptor, as it does when onCommand returns false.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Suggestions are prefix matches against the lowercased partial word; e.g. 'Di' becomes
        // 'di' and yields only 'dimensions'. Positions past the second, such as dimension names,
        // get an empty list.
        if (args.length == 1) {
            String[] subCommands = {"reload", "dimensions"};
            String partial = args[0].toLowerCase();

            for (String sub : subCommands) {
                if (sub.startsWith(partial)) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("dimensions")) {
            String[] dimensionCommands = {"list", "add", "remove", "enable", "disable"};
            String partial = args[1].toLowerCase();

            for (String sub : dimensionCommands) {
                if (sub.startsWith(partial)) {
                    completions.add(sub);
                }
            }
        }

        return completions;
    }
}
