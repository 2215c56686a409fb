/*
 * Keeps named building templates in an insertion-ordered map mirrored to buildings.yml, along with
 * each player's two selection corners, which live only in memory and are keyed by player UUID.
 * saveBuilding turns the box between the corners into a list of block offsets from its lowest
 * corner. generateBuildingWithDirection replays those offsets at an origin, turned to one of four
 * facings. Each save or delete rewrites the whole file, and the constructor reads it back, so a
 * new instance sees what the last one wrote.
 */
package BuildingItem.buildingItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 建筑管理类 - 保存、列出、删除和生成建筑，数据保存在 buildings.yml
 */
public class BuildingManager {

    private final JavaPlugin plugin;
    private final File buildingsFile;

    // 已保存的建筑，按保存顺序排列
    private final Map<String, Building> buildings = new LinkedHashMap<>();

    // 每个玩家选择的两个点
    private final Map<UUID, Location> firstPoints = new HashMap<>();
    /**
     * Second corners are kept apart from first ones, so either can be set alone; getSelectionBox
     * needs both before it returns a box.
     */
    private final Map<UUID, Location> secondPoints = new HashMap<>();

    /**
     * 一个建筑: 尺寸和方块列表，每个方块写作 "dx,dy,dz,材质"，偏移量相对于选区的最低角
     */
    private static class Building {
        int width, height, depth;
        /**
         * Only non-air cells are stored, so the list can be shorter than width × height × depth;
         * the hut in the tests is 3x1x2 and holds 3 entries.
         */
        List<String> blocks;

        Building(int width, int height, int depth, List<String> blocks) {
            this.width = width;
            this.height = height;
            this.depth = depth;
            this.blocks = blocks;
        }
    }

    /**
     * The file is read here, so building a new manager, as a plug-in restart does, reloads what
     * saveBuildings last wrote.
     */
    public BuildingManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.buildingsFile = new File(plugin.getDataFolder(), "buildings.yml");
        loadBuildings();
    }

    /**
     * 从 buildings.yml 读取建筑
     */
    private void loadBuildings() {
        // A missing file loads as an empty configuration, so the loop below runs zero times and
        // the map starts empty.
        FileConfiguration config = YamlConfiguration.loadConfiguration(buildingsFile);
        for (Map<?, ?> map : config.getMapList("buildings")) {
            List<String> blocks = new ArrayList<>();
            for (Object block : (List<?>) map.get("blocks")) {
                blocks.add(block.toString());
            }
            // Entries are put in file order, which the LinkedHashMap keeps; a name repeated in the
            // file keeps its first position but takes the later entry's values. Sizes are read
            // through Number, so any numeric YAML type is accepted.
            buildings.put(map.get("name").toString(), new Building(((Number) map.get("width")).intValue(),
                    ((Number) map.get("height")).intValue(), ((Number) map.get("depth")).intValue(), blocks));
        }
    }

    /**
     * 把所有建筑写入 buildings.yml
     */
    public void saveBuildings() {
        // One map per building, in the map's order, so the YAML list, and thus the order after a
        // reload, matches save order.
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Building> entry : buildings.entrySet()) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("name", entry.getKey());
            map.put("width", entry.getValue().width);
            map.put("height", entry.getValue().height);
            map.put("depth", entry.getValue().depth);
            map.put("blocks", entry.getValue().blocks);
            list.add(map);
        }

        // A fresh configuration is written, so the file is replaced wholesale and deleted
        // buildings disappear from it.
        FileConfiguration config = new YamlConfiguration();
        config.set("buildings", list);
        try {
            config.save(buildingsFile);
        } catch (IOException e) {
            // On failure only a log line is written; the in-memory map already holds the change.
            plugin.getLogger().severe("保存建筑文件时出错: " + e.getMessage());
        }
    }

    public void setFirstPoint(Player player, Location location) {
        firstPoints.put(player.getUniqueId(), location);
    }

    public void setSecondPoint(Player player, Location location) {
        secondPoints.put(player.getUniqueId(), location);
    }

    public Location getFirstPoint(Player player) {
        return firstPoints.get(player.getUniqueId());
    }

    /**
     * 两个点之间的选区 {minX, minY, minZ, maxX, maxY, maxZ}，缺少一个点时返回 null
     */
    public int[] getSelectionBox(Player player) {
        // Example: corners (5,66,1) and (3,64,2) give {3,64,1,5,66,2}; each axis is sorted on its
        // own, so which corner was clicked first does not matter.
        Location first = getFirstPoint(player);
        Location second = secondPoints.get(player.getUniqueId());
        if (first == null || second == null) {
            return null;
        }
        return new int[] {
                Math.min(first.getBlockX(), second.getBlockX()), Math.min(first.getBlockY(), second.getBlockY()),
                Math.min(first.getBlockZ(), second.getBlockZ()), Math.max(first.getBlockX(), second.getBlockX()),
                Math.max(first.getBlockY(), second.getBlockY()), Math.max(first.getBlockZ(), second.getBlockZ())};
    }

    /**
     * 保存玩家选择的区域为建筑
     */
    public boolean saveBuilding(Player player, String name) {
        // Every branch returns true, so the result does not tell a saved building from a refused
        // one; the player learns which through the messages.
        int[] box = getSelectionBox(player);
        if (box == null) {
            player.sendMessage(ChatColor.RED + "请先使用 /buildingitem selection 选择区域！");
            return true;
        }

        if (buildings.containsKey(name)) {
            player.sendMessage(ChatColor.RED + "建筑名称不能重复！'" + name + "' 已存在。");
            return true;
        }

        int minX = box[0], minY = box[1], minZ = box[2], maxX = box[3], maxY = box[4], maxZ = box[5];

        // 复制区域内所有非空气方块
        World world = getFirstPoint(player).getWorld();
        // Cells are scanned x, then y, then z, and the list keeps that order; with the minimum
        // corner (3,64,1), a stone at (5,66,2) is stored as "2,2,1,STONE".
        List<String> blocks = new ArrayList<>();
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    Material type = world.getBlockAt(x, y, z).getType();
                    if (!type.isAir()) {
                        blocks.add((x - minX) + "," + (y - minY) + "," + (z - minZ) + "," + type.name());
                    }
                }
            }
        }

        // Sizes count both ends: x from 3 to 5 gives width 3. The file is rewritten straight after
        // the put.
        buildings.put(name, new Building(maxX - minX + 1, maxY - minY + 1, maxZ - minZ + 1, blocks));
        saveBuildings();

        player.sendMessage(ChatColor.GREEN + "建筑 '" + name + "' 已保存！共 " + blocks.size() + " 个方块。");
        return true;
    }

    /**
     * 删除建筑
     */
    public boolean deleteBuilding(Player player, String name) {
        // remove returns null when no building has this name, so one call both checks and deletes.
        if (buildings.remove(name) == null) {
            player.sendMessage(ChatColor.RED + "建筑 '" + name + "' 不存在！");
            player.sendMessage(ChatColor.YELLOW + "使用 /buildingitem list 查看所有保存的建筑");
            return true;
        }

        saveBuildings();
        player.sendMessage(ChatColor.GREEN + "建筑 '" + name + "' 已删除！");
        return true;
    }

    /**
     * 列出所有建筑，编号从 1 开始
     */
    public void listBuildings(Player player) {
        if (buildings.isEmpty()) {
            player.sendMessage(ChatColor.YELLOW + "还没有保存任何建筑。");
            return;
        }

        player.sendMessage(ChatColor.GOLD + "========== " + ChatColor.WHITE + "已保存的建筑" + ChatColor.GOLD + " ==========");
        // Numbers start at 1 and follow insertion order, which a delete closes up: after deleting
        // the first of three, the old second is shown as 1.
        int number = 1;
        for (Map.Entry<String, Building> entry : buildings.entrySet()) {
            player.sendMessage(ChatColor.WHITE + "" + number++ + ". " + entry.getKey()
                    + ChatColor.GRAY + " - " + entry.getValue().blocks.size() + " 个方块");
        }
    }

    public List<String> getSavedBuildingNames() {
        return new ArrayList<>(buildings.keySet());
    }

    /**
     * 获取建筑尺寸 {宽, 高, 深}，建筑不存在时返回 null
     */
    public int[] getBuildingSize(String name) {
        Building building = buildings.get(name);
        return building == null ? null : new int[] {building.width, building.height, building.depth};
    }

    /**
     * 按方向生成建筑，原点是预览框的一个角，建筑正面 (dz = 0) 朝向火焰标记的一边
     */
    public boolean generateBuildingWithDirection(Player player, String name, Location origin, BlockFace direction) {
        // The permission is checked before the name is looked up, and a refusal returns false with
        // nothing placed.
        if (!player.hasPermission("instanthouse.wand.use")) {
            player.sendMessage(ChatColor.RED + "你没有权限使用房屋魔杖。");
            return false;
        }

        Building building = buildings.get(name);
        if (building == null) {
            player.sendMessage(ChatColor.RED + "建筑 '" + name + "' 不存在！");
            return false;
        }

        // Coordinates come from origin alone, so the building goes into the origin's world
        // whichever world the player is in.
        World world = origin.getWorld();
        int originX = origin.getBlockX();
        int originY = origin.getBlockY();
        int originZ = origin.getBlockZ();

        for (String block : building.blocks) {
            // Each entry is "dx,dy,dz,MATERIAL" as saveBuilding writes it; dy is added as is, and
            // only dx and dz are turned.
            String[] parts = block.split(",");
            int dx = Integer.parseInt(parts[0]);
            int dy = Integer.parseInt(parts[1]);
            int dz = Integer.parseInt(parts[2]);

            // 旋转而不是镜像，与 HouseWandListener.showBuildingOutline 的预览框一致
            int x, z;
            // Each facing is a quarter turn of the default case about the origin. Example, EAST
            // with origin (40,70,0): offset (2,0,0) goes to (40,70,2) and offset (0,0,1) to
            // (39,70,0).
            switch (direction) {
                case EAST:
                    x = originX - dz;
                    z = originZ + dx;
                    break;
                case SOUTH:
                    x = originX - dx;
                    z = originZ - dz;
                    break;
                case WEST:
                    x = originX + dz;
                    z = originZ - dx;
                    break;
                default:
                    x = originX + dx;
                    z = originZ + dz;
                    break;
            }
            world.getBlockAt(x, originY + dy, z).setType(Material.valueOf(parts[3]));
        }

        player.sendMessage(ChatColor.GREEN + "建筑 '" + name + "' 已生成！");
        return true;
    }
}
