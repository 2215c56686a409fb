/*
 * Turns clicks with the selection tool into the two corners that BuildingManager stores: a left
 * click on a block sets the first, a right click the second, and the click is cancelled so the
 * block is neither broken nor used. Once both corners exist, the player is told the box size and
 * shown its edges in dust particles.
 */
package BuildingItem.buildingItem;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * 区域选择工具监听器 - 左键选择第一个点，右键选择第二个点，两个点都选好后显示青色轮廓
 */
public class SelectionToolListener implements Listener {
    private final BuildingManager buildingManager;
    /**
     * Built once through SelectionToolCommand so it matches the item that command hands out;
     * isSimilar compares type and item meta, so a plain stick does not match, and a null held item
     * never does.
     */
    private final ItemStack selectionTool;

    public SelectionToolListener(JavaPlugin plugin, BuildingManager buildingManager) {
        this.buildingManager = buildingManager;
        this.selectionTool = new SelectionToolCommand(plugin).createSelectionTool();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();

        // 只处理手持选择工具点击方块
        if (event.getClickedBlock() == null || !selectionTool.isSimilar(event.getItem())) {
            return;
        }

        Location location = event.getClickedBlock().getLocation();
        if (action == Action.LEFT_CLICK_BLOCK) {
            buildingManager.setFirstPoint(player, location);
            player.sendMessage(ChatColor.GREEN + "已选择第一个点: " + formatLocation(location));
        } else if (action == Action.RIGHT_CLICK_BLOCK) {
            buildingManager.setSecondPoint(player, location);
            player.sendMessage(ChatColor.GREEN + "已选择第二个点: " + formatLocation(location));
        } else {
            // Other actions return before the cancel below, so they go ahead unchanged.
            return;
        }

        // 阻止破坏或使用方块
        event.setCancelled(true);

        // This is null while only one corner is set, so no size or outline is shown yet.
        int[] box = buildingManager.getSelectionBox(player);
        if (box != null) {
            player.sendMessage(ChatColor.YELLOW + "选择区域大小: " + (box[3] - box[0] + 1) + "x"
                    + (box[4] - box[1] + 1) + "x" + (box[5] - box[2] + 1));
            showSelectionOutline(player, buildingManager.getFirstPoint(player).getWorld(), box);
        }
    }

    private String formatLocation(Location location) {
        return "(" + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + ")";
    }

    /**
     * 用青色粒子显示选区的12条边
     */
    private void showSelectionOutline(Player player, World world, int[] box) {
        int minX = box[0], minY = box[1], minZ = box[2], maxX = box[3], maxY = box[4], maxZ = box[5];

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // 至少两个坐标在边界上的格子才在边上
                    int onBounds = (x == minX || x == maxX ? 1 : 0) + (y == minY || y == maxY ? 1 : 0)
                            + (z == minZ || z == maxZ ? 1 : 0);
                    // Example, a 3x3x2 box from (3,64,1) to (5,66,2): z is on a bound in every
                    // cell, so only the 2 cells with x=4 and y=65 miss out, leaving 16 of 18 cells
                    // lit.
                    if (onBounds >= 2) {
                        // Adding 0.5 puts each particle at the centre of its cell.
                        Location particleLoc = new Location(world, x + 0.5, y + 0.5, z + 0.5);
                        player.spawnParticle(Particle.DUST, particleLoc, 1, 0, 0, 0, 0,
                                new Particle.DustOptions(Color.AQUA, 1.0F));
                    }
                }
            }
        }
    }
}
