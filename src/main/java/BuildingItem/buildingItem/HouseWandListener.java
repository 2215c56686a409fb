/*
 * Turns a right-click with a building wand into a two-step placement. The first click records the
 * player's block position and facing and starts a repeating particle outline of the building's
 * bounds. A second click generates the building at that recorded spot and ends the preview.
 * Per-player state lives in three UUID-keyed maps (preview data, scheduler task id, and a building
 * chosen through selectBuilding), and stopPreview is the only method that removes entries from
 * them. Switching the held item cancels a preview, and a successful generation uses up one wand.
 */
package BuildingItem.buildingItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class HouseWandListener implements Listener {
    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;
    private final BuildingItemCommand buildingItemCommand;
    private final PluginConfig pluginConfig;

    // 预览相关数据
    private final Map<UUID, PreviewData> previewPlayers = new HashMap<>();
    /**
     * Each id is stored so that stopPreview can cancel the timer by id. Entries are added in
     * startPreview and removed only in stopPreview.
     */
    private final Map<UUID, Integer> previewTasks = new HashMap<>();
    // /wandselect 选择的建筑，代替魔杖上的建筑，直到预览结束
    private final Map<UUID, String> selectedBuildings = new HashMap<>();

    /**
     * Snapshot taken on the first click. The second click generates from these values, not from
     * where the player stands or faces at that moment. width, height and depth are the three
     * values of getBuildingSize, in that order.
     */
    private static class PreviewData {
        Location originLocation;
        String buildingName;
        BlockFace direction;
        int width, height, depth;

        PreviewData(Location originLocation, String buildingName, BlockFace direction, int width, int height, int depth) {
            this.originLocation = originLocation;
            this.buildingName = buildingName;
            this.direction = direction;
            this.width = width;
            this.height = height;
            this.depth = depth;
        }
    }

    public HouseWandListener(JavaPlugin plugin, BuildingManager buildingManager,
                             BuildingItemCommand buildingItemCommand, PluginConfig pluginConfig) {
        this.plugin = plugin;
        this.buildingManager = buildingManager;
        this.buildingItemCommand = buildingItemCommand;
        this.pluginConfig = pluginConfig;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        // Only right-clicks on a block with an item in hand are handled; clicks in the air and
        // left clicks pass through untouched.
        ItemStack item = event.getItem();

        // 检查是否是右键点击方块
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || item == null) {
            return;
        }

        // 检查是否是有效的建筑魔杖
        if (!buildingItemCommand.isBuildingWand(item)) {
            return;
        }

        // 检查维度限制
        if (!pluginConfig.isWorldAllowed(player.getWorld())) {
            // The world check runs before any preview lookup, so in a disallowed world an existing
            // preview is neither confirmed nor cancelled.
            player.sendMessage(pluginConfig.getDimensionRestrictionMessage());
            event.setCancelled(true);
            return;
        }

        // 阻止建筑魔杖放置方块
        event.setCancelled(true);

        // The getOrDefault below reads the wand's name on every click, even when a selection
        // exists. A null result means neither source supplied a name.
        UUID playerId = player.getUniqueId();

        // 从魔杖中获取建筑名称，/wandselect 选择的建筑优先
        String buildingName = selectedBuildings.getOrDefault(playerId, buildingItemCommand.getBuildingNameFromWand(item));
        if (buildingName == null) {
            player.sendMessage(ChatColor.RED + "魔杖数据错误，无法识别建筑！");
            return;
        }

        // 检查建筑是否存在
        if (!buildingManager.getSavedBuildingNames().contains(buildingName)) {
            // This existence check uses the name resolved on the current click, while the second
            // click generates previewData.buildingName, the name stored when the preview began.
            player.sendMessage(ChatColor.RED + "建筑 '" + buildingName + "' 不存在！");
            return;
        }

        // 检查是否已经在预览状态
        if (previewPlayers.containsKey(playerId)) {
            // 第二次右键 - 生成建筑
            PreviewData previewData = previewPlayers.get(playerId);

            // 生成建筑
            try {
                // The wand is consumed only when generation reports success, but the preview is
                // stopped either way, so a failed attempt needs two more clicks. If generation
                // throws, stopPreview is skipped, the outline keeps running, and the next click
                // tries again with the same preview.
                if (buildingManager.generateBuildingWithDirection(player, previewData.buildingName,
                        previewData.originLocation, previewData.direction)) {
                    // 单次使用魔杖
                    consumeWand(player, item);
                }

                // 停止预览
                stopPreview(player);
            } catch (Exception e) {
                player.sendMessage(ChatColor.RED + "生成建筑时出现错误，请稍后再试。");
                plugin.getLogger().severe("生成建筑错误: " + e.getMessage());
            }
        } else {
            // 第一次右键 - 开始预览
            BlockFace direction = getPlayerFacingDirection(player);
            Location originLocation = player.getLocation();
            // Flooring Y puts the origin on the block the player stands in; e.g. Y 64.94 becomes
            // 64. X and Z keep their fractions but are later read through getBlockX and getBlockZ.
            originLocation.setY(Math.floor(originLocation.getY()));

            // 获取建筑尺寸信息
            int[] size = buildingManager.getBuildingSize(buildingName);
            // A null size ends the click with a message and leaves no preview state behind.
            if (size != null) {
                startBuildingPreview(player, buildingName, originLocation, direction,
                        size[0], size[1], size[2]);
            } else {
                player.sendMessage(ChatColor.RED + "无法获取建筑尺寸！");
            }
        }
    }

    @EventHandler
    public void onPlayerChangeItem(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        // 切换物品时停止预览
        if (previewPlayers.containsKey(playerId)) {
            // Any hotbar slot change cancels the preview, including a switch from one wand to
            // another, and the selectBuilding choice is cleared with it.
            stopPreview(player);
            player.sendMessage(ChatColor.YELLOW + "建筑预览已取消。");
        }
    }

    /**
     * 获取玩家面朝的方向
     */
    private BlockFace getPlayerFacingDirection(Player player) {
        float yaw = player.getLocation().getYaw();
        // A yaw between -360 and 0 is shifted into 0..360 for the ranges below; e.g. -100 becomes
        // 260, which falls in the last branch and gives EAST. Each range spans 90 degrees centred
        // on 0, 90, 180 or 270.
        if (yaw < 0) yaw += 360;

        if (yaw >= 315 || yaw < 45) {
            return BlockFace.SOUTH;
        } else if (yaw >= 45 && yaw < 135) {
            return BlockFace.WEST;
        } else if (yaw >= 135 && yaw < 225) {
            return BlockFace.NORTH;
        } else {
            return BlockFace.EAST;
        }
    }

    /**
     * 开始建筑预览
     */
    public void startBuildingPreview(Player player, String buildingName, Location originLocation,
                                     BlockFace direction, int width, int height, int depth) {
        UUID playerId = player.getUniqueId();

        // 如果已经有预览在进行，先停止
        if (previewPlayers.containsKey(playerId)) {
            // Stopping first cancels the old timer so it does not keep running beside the new one,
            // but it also clears any selectBuilding choice for this player.
            stopPreview(player);
        }

        // 存储预览数据
        PreviewData previewData = new PreviewData(originLocation, buildingName, direction, width, height, depth);
        previewPlayers.put(playerId, previewData);

        player.sendMessage(ChatColor.YELLOW + "已显示建筑 '" + buildingName + "' 的预览，建筑将以你脚下为原点生成，再次右键确认生成。");
        player.sendMessage(ChatColor.GRAY + "建筑尺寸: " + width + "x" + height + "x" + depth);
        player.sendMessage(ChatColor.GRAY + "建筑方向: " + getDirectionName(direction));

        // 开始定时显示预览效果
        startPreview(player, previewData);
    }

    /**
     * 获取方向名称
     */
    private String getDirectionName(BlockFace direction) {
        switch (direction) {
            case NORTH: return "北";
            case EAST: return "东";
            case SOUTH: return "南";
            case WEST: return "西";
            default: return "未知";
        }
    }

    /**
     * 开始预览效果
     */
    private void startPreview(Player player, PreviewData previewData) {
        UUID playerId = player.getUniqueId();

        // The task cancels itself once the preview is removed or the player goes offline. Going
        // offline also removes the preview, so a click after rejoining starts a new one.
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                if (!previewPlayers.containsKey(playerId) || !player.isOnline()) {
                    stopPreview(player);
                    cancel();
                    return;
                }

                showBuildingOutline(previewData, player);
            }
        };

        // A delay of 0 draws the first outline immediately. The id is stored after scheduling so
        // that stopPreview can cancel the task from outside the runnable.
        task.runTaskTimer(plugin, 0L, 10L); // 每0.5秒更新一次预览
        previewTasks.put(playerId, task.getTaskId());
    }

    /**
     * 显示建筑轮廓
     */
    private void showBuildingOutline(PreviewData previewData, Player player) {
        World world = previewData.originLocation.getWorld();
        if (world == null) return;

        int originX = previewData.originLocation.getBlockX();
        int originY = previewData.originLocation.getBlockY();
        int originZ = previewData.originLocation.getBlockZ();

        int width = previewData.width;
        int height = previewData.height;
        int depth = previewData.depth;

        // 计算建筑边界 - 原点位于建筑的一个角上
        int minX, maxX, minZ, maxZ;

        // The origin is one corner of the box, and the direction picks which way the footprint
        // extends from it. EAST and WEST put width and depth on the opposite axes. e.g. origin
        // x=10, z=20 with width 5, depth 3 and SOUTH gives x 6..10 and z 18..20.
        switch (previewData.direction) {
            case NORTH:
                minX = originX;
                maxX = originX + width - 1;
                minZ = originZ;
                maxZ = originZ + depth - 1;
                break;
            case EAST:
                minX = originX - depth + 1;
                maxX = originX;
                minZ = originZ;
                maxZ = originZ + width - 1;
                break;
            case SOUTH:
                minX = originX - width + 1;
                maxX = originX;
                minZ = originZ - depth + 1;
                maxZ = originZ;
                break;
            case WEST:
                minX = originX;
                maxX = originX + depth - 1;
                minZ = originZ - width + 1;
                maxZ = originZ;
                break;
            // Other faces, which can reach this method only through the public
            // startBuildingPreview, use the NORTH layout.
            default:
                minX = originX;
                maxX = originX + width - 1;
                minZ = originZ;
                maxZ = originZ + depth - 1;
                break;
        }

        int minY = originY;
        // A height of 1 makes minY equal maxY, so the bottom and top frames are drawn at the same
        // level. Y gets no 0.5 offset, so the points sit at the bottom face of each block.
        int maxY = originY + height - 1;

        // 绘制底部框架
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Only perimeter cells pass this test, so each frame is a hollow rectangle rather
                // than a filled floor.
                if (x == minX || x == maxX || z == minZ || z == maxZ) {
                    Location particleLoc = new Location(world, x + 0.5, minY, z + 0.5);
                    player.spawnParticle(Particle.HAPPY_VILLAGER, particleLoc, 1, 0, 0, 0, 0);
                }
            }
        }

        // 绘制顶部框架
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                if (x == minX || x == maxX || z == minZ || z == maxZ) {
                    Location particleLoc = new Location(world, x + 0.5, maxY, z + 0.5);
                    player.spawnParticle(Particle.HAPPY_VILLAGER, particleLoc, 1, 0, 0, 0, 0);
                }
            }
        }

        // 绘制四角柱子
        for (int y = minY; y <= maxY; y++) {
            // The corner columns repeat points that the frames already drew at minY and maxY.
            player.spawnParticle(Particle.HAPPY_VILLAGER, minX + 0.5, y, minZ + 0.5, 1, 0, 0, 0, 0);
            player.spawnParticle(Particle.HAPPY_VILLAGER, maxX + 0.5, y, minZ + 0.5, 1, 0, 0, 0, 0);
            player.spawnParticle(Particle.HAPPY_VILLAGER, minX + 0.5, y, maxZ + 0.5, 1, 0, 0, 0, 0);
            player.spawnParticle(Particle.HAPPY_VILLAGER, maxX + 0.5, y, maxZ + 0.5, 1, 0, 0, 0, 0);
        }

        // 绘制前方标记
        showFrontMarker(player, previewData, minX, maxX, minZ, maxZ);

        // 在原点显示一个特殊标记
        Location originMarker = new Location(world, originX + 0.5, originY + 1, originZ + 0.5);
        // Every particle goes through player.spawnParticle, so only the previewing player sees the
        // outline.
        player.spawnParticle(Particle.HEART, originMarker, 1, 0, 0, 0, 0);
    }

    /**
     * 显示前方标记
     */
    private void showFrontMarker(Player player, PreviewData previewData, int minX, int maxX, int minZ, int maxZ) {
        World world = previewData.originLocation.getWorld();
        // The flame row sits one block above the base, on the side that the direction names: NORTH
        // uses minZ, EAST maxX, SOUTH maxZ and WEST minX. Any other direction draws no marker.
        int markerY = previewData.originLocation.getBlockY() + 1;

        switch (previewData.direction) {
            case NORTH:
                for (int x = minX; x <= maxX; x++) {
                    Location particleLoc = new Location(world, x + 0.5, markerY, minZ + 0.5);
                    player.spawnParticle(Particle.FLAME, particleLoc, 1, 0, 0, 0, 0);
                }
                break;
            case EAST:
                for (int z = minZ; z <= maxZ; z++) {
                    Location particleLoc = new Location(world, maxX + 0.5, markerY, z + 0.5);
                    player.spawnParticle(Particle.FLAME, particleLoc, 1, 0, 0, 0, 0);
                }
                break;
            case SOUTH:
                for (int x = minX; x <= maxX; x++) {
                    Location particleLoc = new Location(world, x + 0.5, markerY, maxZ + 0.5);
                    player.spawnParticle(Particle.FLAME, particleLoc, 1, 0, 0, 0, 0);
                }
                break;
            case WEST:
                for (int z = minZ; z <= maxZ; z++) {
                    Location particleLoc = new Location(world, minX + 0.5, markerY, z + 0.5);
                    player.spawnParticle(Particle.FLAME, particleLoc, 1, 0, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * 停止预览
     */
    private void stopPreview(Player player) {
        UUID playerId = player.getUniqueId();

        // When no task id is stored, only the map entries are removed, so a second call for the
        // same player changes nothing.
        if (previewTasks.containsKey(playerId)) {
            int taskId = previewTasks.get(playerId);
            Bukkit.getScheduler().cancelTask(taskId);
            previewTasks.remove(playerId);
        }

        previewPlayers.remove(playerId);
        selectedBuildings.remove(playerId);
    }

    /**
     * 选择下一次使用魔杖时生成的建筑
     */
    public void selectBuilding(Player player, String buildingName) {
        // The choice overrides the wand's own building on the next click and lasts until
        // stopPreview clears it. The name is checked against the saved buildings on that click,
        // not here.
        selectedBuildings.put(player.getUniqueId(), buildingName);
    }

    /**
     * 消耗一个魔杖
     */
    private void consumeWand(Player player, ItemStack wand) {
        int amount = wand.getAmount();
        // For a stack of several wands the held ItemStack is decremented in place; a single wand
        // is taken out of the inventory through removeItem.
        if (amount > 1) {
            wand.setAmount(amount - 1);
        } else {
            player.getInventory().removeItem(wand);
        }
    }
}
