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
    private final JavaPlugin plugin;
    private final BuildingManager buildingManager;
    private final ItemStack selectionTool;

    public SelectionToolListener(JavaPlugin plugin, BuildingManager buildingManager) {
        this.plugin = plugin;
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
            return;
        }

        // 阻止破坏或使用方块
        event.setCancelled(true);

        Location first = buildingManager.getFirstPoint(player);
        Location second = buildingManager.getSecondPoint(player);
        if (first != null && second != null) {
            int width = Math.abs(first.getBlockX() - second.getBlockX()) + 1;
            int height = Math.abs(first.getBlockY() - second.getBlockY()) + 1;
            int depth = Math.abs(first.getBlockZ() - second.getBlockZ()) + 1;
            player.sendMessage(ChatColor.YELLOW + "选择区域大小: " + width + "x" + height + "x" + depth);
            showSelectionOutline(player, first, second);
        }
    }

    private String formatLocation(Location location) {
        return "(" + location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ() + ")";
    }

    /**
     * 用青色粒子显示选区的12条边
     */
    private void showSelectionOutline(Player player, Location first, Location second) {
        World world = first.getWorld();
        int minX = Math.min(first.getBlockX(), second.getBlockX());
        int minY = Math.min(first.getBlockY(), second.getBlockY());
        int minZ = Math.min(first.getBlockZ(), second.getBlockZ());
        int maxX = Math.max(first.getBlockX(), second.getBlockX());
        int maxY = Math.max(first.getBlockY(), second.getBlockY());
        int maxZ = Math.max(first.getBlockZ(), second.getBlockZ());

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    // 至少两个坐标在边界上的格子才在边上
                    int onBounds = (x == minX || x == maxX ? 1 : 0) + (y == minY || y == maxY ? 1 : 0)
                            + (z == minZ || z == maxZ ? 1 : 0);
                    if (onBounds >= 2) {
                        Location particleLoc = new Location(world, x + 0.5, y + 0.5, z + 0.5);
                        player.spawnParticle(Particle.DUST, particleLoc, 1, 0, 0, 0, 0,
                                new Particle.DustOptions(Color.AQUA, 1.0F));
                    }
                }
            }
        }
    }
}
