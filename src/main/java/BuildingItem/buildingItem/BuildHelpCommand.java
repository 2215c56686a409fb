/*
 * Answers the help command with colored chat pages for players. onCommand turns away non-player
 * senders, then uses the first argument to pick one of seven topic pages. It falls back to the
 * main index when no argument is given or the argument is not recognised. Each page method sends a
 * fixed run of chat lines to the given player and reads no other state, so a page can be edited
 * without touching the others. onTabComplete suggests the same seven topic words, so its array and
 * the switch in onCommand must be changed together when a topic is added or renamed.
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
 * 建筑帮助指令处理器
 */
public class BuildHelpCommand implements CommandExecutor, TabCompleter {
    
    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;
    
    public BuildHelpCommand(JavaPlugin plugin, BuildingManager buildingManager) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
    }
    
    /**
     * Returns true on every path, including the console rejection and unknown topics, so Bukkit
     * never prints the command's usage text. Each branch tells the sender the outcome with its own
     * chat messages instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every page is sent through a Player. Any other sender, such as the console or a command
        // block, gets a single red line and no help text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "只有玩家才能使用这个命令。");
            return true;
        }
        
        // The cast is safe only because the instanceof check above returned early for every
        // non-player sender.
        Player player = (Player) sender;
        
        // With no arguments at all the player gets the index page, which lists every topic word
        // accepted below.
        if (args.length == 0) {
            showMainHelp(player);
        } else {
            // Only the first argument picks the topic, and any further arguments are ignored.
            // Lowercasing makes the match case-insensitive, so "SAVE", "Save" and "save" all reach
            // showSaveHelp.
            String subCommand = args[0].toLowerCase();
            switch (subCommand) {
                case "save":
                    showSaveHelp(player);
                    break;
                case "generate":
                    showGenerateHelp(player);
                    break;
                case "manage":
                    showManageHelp(player);
                    break;
                case "tools":
                    showToolsHelp(player);
                    break;
                case "permissions":
                    showPermissionsHelp(player);
                    break;
                case "dimensions":
                    showDimensionsHelp(player);
                    break;
                case "config":
                    showConfigHelp(player);
                    break;
                // An unknown topic such as "foo" shows the main page instead of an error message,
                // so a mistyped topic still shows the player the list of valid topic words.
                default:
                    showMainHelp(player);
                    break;
            }
        }
        
        // Returning true here as well means Bukkit treats every help request as handled, whichever
        // page was shown.
        return true;
    }
    
    /**
     * 显示主帮助信息
     */
    private void showMainHelp(Player player) {
        // The index page lists the subcommands of /buildingitem, then the help topics, then a
        // short getting-started sequence, in that order. Every section is fixed text built from
        // ChatColor prefixes joined to literal strings.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "建筑插件帮助" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "一个强大的建筑保存和生成工具");
        // Sending an empty string puts a blank line in chat; the pages use these to separate
        // sections.
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "主命令:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem");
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
        player.sendMessage(ChatColor.GREEN + "详细帮助:");
        // Each of these seven lines names a topic word that the switch in onCommand handles. If a
        // topic is renamed there, the matching line here must change too, or the index will
        // advertise a word that only leads back to this page.
        player.sendMessage(ChatColor.WHITE + "/buildingitem help save" + ChatColor.GRAY + " - 显示建筑保存教程");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help generate" + ChatColor.GRAY + " - 显示建筑生成教程");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help manage" + ChatColor.GRAY + " - 显示建筑管理教程");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help tools" + ChatColor.GRAY + " - 显示工具使用教程");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help permissions" + ChatColor.GRAY + " - 显示权限说明");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help dimensions" + ChatColor.GRAY + " - 显示维度限制说明");
        player.sendMessage(ChatColor.WHITE + "/buildingitem help config" + ChatColor.GRAY + " - 显示配置管理说明");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "快速开始:");
        // The three steps are ordered on purpose: the selection tool comes first, saving needs a
        // selected area, and the wand in step three needs the name of a building that has already
        // been saved.
        player.sendMessage(ChatColor.GRAY + "1. 使用 " + ChatColor.WHITE + "/buildingitem selection" + ChatColor.GRAY + " 获取选择工具");
        player.sendMessage(ChatColor.GRAY + "2. 选择区域后使用 " + ChatColor.WHITE + "/buildingitem save <名称>" + ChatColor.GRAY + " 保存建筑");
        player.sendMessage(ChatColor.GRAY + "3. 使用 " + ChatColor.WHITE + "/buildingitem wand <建筑名称>" + ChatColor.GRAY + " 获取魔杖并生成建筑");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help <类别>" + ChatColor.GRAY + " 查看详细教程");
    }
    
    /**
     * 显示建筑保存帮助
     */
    private void showSaveHelp(Player player) {
        // Describes the flow of selecting two points and then saving. The page is static and does
        // not check whether the player holds the selection tool or has already made a selection.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "建筑保存教程" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "学习如何保存你建造的建筑物");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 1: " + ChatColor.WHITE + "获取选择工具");
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem selection");
        player.sendMessage(ChatColor.GRAY + "这会给你一个木棍选择工具");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 2: " + ChatColor.WHITE + "选择建筑区域");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "左键点击" + ChatColor.GRAY + " 选择第一个点");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "右键点击" + ChatColor.GRAY + " 选择第二个点");
        player.sendMessage(ChatColor.GRAY + "- 选择区域会显示青色粒子轮廓");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 3: " + ChatColor.WHITE + "保存建筑");
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem save <建筑名称>");
        player.sendMessage(ChatColor.GRAY + "示例: " + ChatColor.WHITE + "/buildingitem save my_house");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "提示:");
        // The rule that names must be unique is only stated to the player here; this class does
        // not check any building names.
        player.sendMessage(ChatColor.GRAY + "- 建筑名称不能重复");
        player.sendMessage(ChatColor.GRAY + "- 保存的建筑数据会在服务器重启后保留");
        player.sendMessage(ChatColor.GRAY + "- 可以使用 " + ChatColor.WHITE + "/buildingitem list" + ChatColor.GRAY + " 查看所有保存的建筑");
        player.sendMessage(ChatColor.GRAY + "- 建筑保存不受维度限制影响");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示建筑生成帮助
     */
    private void showGenerateHelp(Player player) {
        // Walks through getting the wand, checking dimension limits, previewing and confirming.
        // None of the behaviour it describes is triggered or queried from this method; it only
        // sends text.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "建筑生成教程" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "学习如何使用房屋魔杖生成建筑");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 1: " + ChatColor.WHITE + "获取房屋魔杖");
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem wand <建筑名称>");
        player.sendMessage(ChatColor.GRAY + "这会给你一个特定建筑的烈焰棒魔杖");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 2: " + ChatColor.WHITE + "检查维度限制");
        player.sendMessage(ChatColor.GRAY + "- 建筑魔杖有维度使用限制");
        player.sendMessage(ChatColor.GRAY + "- 在某些维度可能无法使用魔杖");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem help dimensions" + ChatColor.GRAY + " 查看详细说明");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 3: " + ChatColor.WHITE + "选择生成位置");
        player.sendMessage(ChatColor.GRAY + "- 手持房屋魔杖");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "右键点击地面" + ChatColor.GRAY + " 选择生成位置");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 4: " + ChatColor.WHITE + "预览和确认");
        // The two-click order, preview first and then confirm, is only described here and must be
        // kept in line by hand with how the wand really behaves.
        player.sendMessage(ChatColor.GRAY + "- 第一次右键: 显示绿色粒子预览轮廓");
        player.sendMessage(ChatColor.GRAY + "- 建筑正面会自动朝向玩家");
        player.sendMessage(ChatColor.GRAY + "- 火焰粒子标记建筑的正面");
        player.sendMessage(ChatColor.GRAY + "- 再次右键确认生成");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "步骤 5: " + ChatColor.WHITE + "生成完成");
        player.sendMessage(ChatColor.GRAY + "- 建筑会完整生成在预览位置");
        player.sendMessage(ChatColor.GRAY + "- 魔杖会消耗1个数量");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "多建筑处理:");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem wand <建筑名称>" + ChatColor.GRAY + " 获取特定建筑的魔杖");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem list" + ChatColor.GRAY + " 查看所有可用建筑");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem delete" + ChatColor.GRAY + " 删除不需要的建筑");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示建筑管理帮助
     */
    private void showManageHelp(Player player) {
        // Covers listing, deleting, where data is stored and how configuration is managed, each as
        // a separate block of text that ends with the usual line pointing back to the index.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "建筑管理教程" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "学习如何管理你保存的建筑");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "查看建筑列表:");
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem list");
        player.sendMessage(ChatColor.GRAY + "显示所有保存的建筑名称和方块数量");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "删除建筑:");
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem delete <建筑名称>");
        player.sendMessage(ChatColor.GRAY + "示例: " + ChatColor.WHITE + "/buildingitem delete old_house");
        player.sendMessage(ChatColor.GRAY + "支持Tab补全，输入命令时按Tab键自动显示可用建筑名称");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "数据存储:");
        // The storage path is a literal string. If the plugin's data folder or file name changes,
        // this text will not follow it on its own.
        player.sendMessage(ChatColor.GRAY + "- 所有建筑数据保存在 " + ChatColor.WHITE + "plugins/BuildingItem/buildings.yml");
        player.sendMessage(ChatColor.GRAY + "- 服务器重启后数据不会丢失");
        player.sendMessage(ChatColor.GRAY + "- 可以手动备份此文件");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "配置管理:");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem reload" + ChatColor.GRAY + " 重载配置");
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem dimensions" + ChatColor.GRAY + " 管理维度设置");
        // Points to the config topic, which the switch in onCommand sends to showConfigHelp.
        player.sendMessage(ChatColor.GRAY + "- 使用 " + ChatColor.WHITE + "/buildingitem help config" + ChatColor.GRAY + " 查看详细说明");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "管理提示:");
        player.sendMessage(ChatColor.GRAY + "- 定期清理不需要的建筑以节省空间");
        player.sendMessage(ChatColor.GRAY + "- 使用有意义的建筑名称便于管理");
        player.sendMessage(ChatColor.GRAY + "- 大型建筑可能需要更多时间保存和生成");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示工具使用帮助
     */
    private void showToolsHelp(Player player) {
        // Describes the two tools, the stick used for selecting and the blaze rod used as a wand,
        // with what each mouse button does. Only the wand line is marked in red, to stand out as
        // being limited by dimension.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "工具使用教程" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "了解插件的各种工具和它们的功能");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "1. 区域选择工具 " + ChatColor.WHITE + "(木棍)");
        player.sendMessage(ChatColor.GRAY + "获取命令: " + ChatColor.WHITE + "/buildingitem selection");
        player.sendMessage(ChatColor.GRAY + "功能:");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "左键点击: " + ChatColor.GRAY + "选择第一个点");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "右键点击: " + ChatColor.GRAY + "选择第二个点");
        player.sendMessage(ChatColor.GRAY + "- 显示青色粒子轮廓标识选择区域");
        player.sendMessage(ChatColor.GRAY + "- 选择完成后使用 " + ChatColor.WHITE + "/buildingitem save" + ChatColor.GRAY + " 保存");
        player.sendMessage(ChatColor.GRAY + "- 不受维度限制影响");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "2. 房屋魔杖 " + ChatColor.WHITE + "(烈焰棒)");
        player.sendMessage(ChatColor.GRAY + "获取命令: " + ChatColor.WHITE + "/buildingitem wand <建筑名称>");
        player.sendMessage(ChatColor.GRAY + "功能:");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.WHITE + "右键点击地面: " + ChatColor.GRAY + "选择生成位置并预览");
        player.sendMessage(ChatColor.GRAY + "- 显示绿色粒子预览轮廓");
        player.sendMessage(ChatColor.GRAY + "- 建筑正面自动朝向玩家");
        player.sendMessage(ChatColor.GRAY + "- 再次右键确认生成并消耗魔杖");
        player.sendMessage(ChatColor.GRAY + "- " + ChatColor.RED + "受维度限制影响");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "工具特性:");
        player.sendMessage(ChatColor.GRAY + "- 两种工具都有独特的名称和描述");
        player.sendMessage(ChatColor.GRAY + "- 工具不会因为服务器重启而消失");
        player.sendMessage(ChatColor.GRAY + "- 可以放入末影箱或物品栏任意位置");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "使用技巧:");
        player.sendMessage(ChatColor.GRAY + "- 将工具放在快捷栏方便使用");
        player.sendMessage(ChatColor.GRAY + "- 可以制作多个魔杖备用");
        // This tip about switching held items cancelling the preview is a plain statement to the
        // player; nothing in this class tracks previews.
        player.sendMessage(ChatColor.GRAY + "- 切换手中物品会取消建筑预览");
        player.sendMessage(ChatColor.GRAY + "- 注意魔杖的维度使用限制");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示权限帮助
     */
    private void showPermissionsHelp(Player player) {
        // Lists the permission nodes as literal text. This class checks none of them, so any
        // player whose command reaches onCommand can see this page.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "权限说明" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "了解插件所需的权限节点");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "基础权限:");
        player.sendMessage(ChatColor.WHITE + "instanthouse.*" + ChatColor.GRAY + " - 所有权限");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "工具获取权限:");
        player.sendMessage(ChatColor.WHITE + "instanthouse.wand.get" + ChatColor.GRAY + " - 获取房屋魔杖 (/buildingitem wand)");
        player.sendMessage(ChatColor.WHITE + "instanthouse.selection.get" + ChatColor.GRAY + " - 获取选择工具 (/buildingitem selection)");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "工具使用权限:");
        player.sendMessage(ChatColor.WHITE + "instanthouse.wand.use" + ChatColor.GRAY + " - 使用房屋魔杖生成建筑");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "建筑管理权限:");
        player.sendMessage(ChatColor.WHITE + "instanthouse.build.save" + ChatColor.GRAY + " - 保存建筑 (/buildingitem save)");
        player.sendMessage(ChatColor.WHITE + "instanthouse.build.delete" + ChatColor.GRAY + " - 删除建筑 (/buildingitem delete)");
        player.sendMessage(ChatColor.WHITE + "instanthouse.build.list" + ChatColor.GRAY + " - 查看建筑列表 (/buildingitem list)");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "帮助权限:");
        player.sendMessage(ChatColor.WHITE + "instanthouse.help" + ChatColor.GRAY + " - 查看帮助 (/buildingitem help)");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "管理权限:");
        // The admin node is given as covering reload and dimensions. The same node name appears
        // again on the config page and should be kept the same in both places.
        player.sendMessage(ChatColor.WHITE + "instanthouse.admin" + ChatColor.GRAY + " - 管理插件配置 (/buildingitem reload, /buildingitem dimensions)");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "默认权限:");
        player.sendMessage(ChatColor.GRAY + "所有权限默认对OP玩家开放");
        player.sendMessage(ChatColor.GRAY + "普通玩家需要由管理员授予相应权限");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "权限配置示例:");
        player.sendMessage(ChatColor.GRAY + "在权限插件中为玩家组添加:");
        // These three lines are a sample permission set shown to the player, not a list that is
        // read or applied anywhere in this class.
        player.sendMessage(ChatColor.WHITE + "instanthouse.wand.get");
        player.sendMessage(ChatColor.WHITE + "instanthouse.wand.use");
        player.sendMessage(ChatColor.WHITE + "instanthouse.build.save");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示维度限制帮助
     */
    private void showDimensionsHelp(Player player) {
        // Explains the dimension limit on wands. The world names shown are typed-in examples and
        // are not read from the worlds the server has loaded.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "维度限制说明" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "了解建筑魔杖的维度使用限制");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "什么是维度限制?");
        player.sendMessage(ChatColor.GRAY + "维度限制功能允许管理员控制建筑魔杖");
        player.sendMessage(ChatColor.GRAY + "只能在特定的世界/维度中使用");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "受影响的命令:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem wand" + ChatColor.GRAY + " - 获取建筑魔杖");
        player.sendMessage(ChatColor.WHITE + "建筑魔杖使用" + ChatColor.GRAY + " - 右键生成建筑");
        // Tells the player that selecting and saving are not limited by dimension, which matches
        // the notes on the save and tools pages.
        player.sendMessage(ChatColor.GRAY + "注意: 选择工具和保存建筑不受维度限制");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "常见维度名称:");
        player.sendMessage(ChatColor.GRAY + "- 主世界: " + ChatColor.WHITE + "world");
        player.sendMessage(ChatColor.GRAY + "- 下界/地狱: " + ChatColor.WHITE + "world_nether");
        player.sendMessage(ChatColor.GRAY + "- 末地: " + ChatColor.WHITE + "world_the_end");
        player.sendMessage(ChatColor.GRAY + "- 自定义世界: 根据服务器设置而定");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "如何检查当前维度?");
        // This page refers to the dimensions list subcommand; the full set of dimensions
        // subcommands is listed on the config page.
        player.sendMessage(ChatColor.GRAY + "使用命令: " + ChatColor.WHITE + "/buildingitem dimensions list");
        player.sendMessage(ChatColor.GRAY + "查看当前允许使用魔杖的维度列表");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "遇到维度限制问题?");
        player.sendMessage(ChatColor.GRAY + "1. 检查你是否在允许的维度中");
        player.sendMessage(ChatColor.GRAY + "2. 联系服务器管理员");
        player.sendMessage(ChatColor.GRAY + "3. 管理员可以使用 " + ChatColor.WHITE + "/buildingitem dimensions" + ChatColor.GRAY + " 命令管理维度设置");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "管理员命令:");
        player.sendMessage(ChatColor.GRAY + "使用 " + ChatColor.WHITE + "/buildingitem help config" + ChatColor.GRAY + " 查看配置管理说明");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * 显示配置管理帮助
     */
    private void showConfigHelp(Player player) {
        // The admin reference page lists reload and the five dimensions subcommands, the path of
        // the configuration file, and a worked example of allowing only the main world.
        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "配置管理说明" + ChatColor.GOLD + " ==========");
        player.sendMessage(ChatColor.YELLOW + "了解如何管理插件配置（管理员专用）");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "配置管理命令:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem reload" + ChatColor.GRAY + " - 重载配置文件");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions list" + ChatColor.GRAY + " - 查看允许的维度");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions add <维度名称>" + ChatColor.GRAY + " - 添加允许的维度");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions remove <维度名称>" + ChatColor.GRAY + " - 移除允许的维度");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions enable" + ChatColor.GRAY + " - 启用维度限制");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions disable" + ChatColor.GRAY + " - 禁用维度限制");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "配置文件位置:");
        // The config path is hard-coded text, in the same way as the buildings file path on the
        // manage page.
        player.sendMessage(ChatColor.GRAY + "plugins/BuildingItem/config.yml");
        player.sendMessage(ChatColor.GRAY + "可以手动编辑此文件修改配置");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "配置示例:");
        // The example enables the limit and then adds one world, so after both commands only
        // "world" would be allowed for wands, if the commands do what this text says.
        player.sendMessage(ChatColor.GRAY + "启用维度限制，只允许在主世界使用:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions enable");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions add world");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "禁用维度限制:");
        player.sendMessage(ChatColor.WHITE + "/buildingitem dimensions disable");
        player.sendMessage(ChatColor.GRAY + "这样魔杖就可以在所有维度使用");
        player.sendMessage("");
        player.sendMessage(ChatColor.GREEN + "权限要求:");
        player.sendMessage(ChatColor.GRAY + "需要 " + ChatColor.WHITE + "instanthouse.admin" + ChatColor.GRAY + " 权限");
        player.sendMessage(ChatColor.GRAY + "OP玩家默认拥有此权限");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "输入 " + ChatColor.WHITE + "/buildingitem help" + ChatColor.GRAY + " 返回主菜单");
    }
    
    /**
     * Suggests topic words only while the first argument is being typed. For every other argument
     * position the list stays empty, and Bukkit then shows no suggestions at all instead of
     * falling back to player names.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        if (args.length == 1) {
            // This array must list the same words as the case labels in onCommand. A topic missing
            // from it still works when typed in full but is never suggested.
            String[] subCommands = {"save", "generate", "manage", "tools", "permissions", "dimensions", "config"};
            // The typed text is lowercased so that it matches the lowercase topic words. For
            // example, "D" becomes "d" and yields only "dimensions", while "s" yields only "save".
            String partial = args[0].toLowerCase();
            for (String sub : subCommands) {
                // The filter is a prefix match, so the suggestions keep their order in the array,
                // and typing a full topic word returns just that word.
                if (sub.startsWith(partial)) {
                    completions.add(sub);
                }
            }
        }
        
        // A new list is built on every call, so Bukkit gets a fresh list each time and no list is
        // shared between calls.
        return completions;
    }
}
