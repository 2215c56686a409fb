/*
 * Checks that only the selection tool sets corners and that the box it marks is what save stores.
 */
package BuildingItem.buildingItem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SelectionToolListenerTest {
    @TempDir
    Path folder;

    @Test
    void toolClicksMarkTheBoxThatSaveStores() throws Exception {
        ServerSession session = ServerSession.started(folder);
        // Stones at (3,64,1) and (5,66,2) lie inside the box clicked below and the one at (6,64,1)
        // lies outside, so save reports 2 blocks.
        session.run("place STONE 3 64 1", "place STONE 5 66 2", "place STONE 6 64 1", "/buildingitem selection");
        // The corners are given high first, and the box is still sorted per axis: size 3x3x2 with
        // 16 edge cells.
        String out = session.run("left 5 66 1", "right 3 64 2");
        assertTrue(out.contains("(click cancelled)\n§a已选择第一个点: (5, 66, 1)"), out);
        assertTrue(out.contains("已选择第二个点: (3, 64, 2)\n§e选择区域大小: 3x3x2\nparticles DUST x16 from 3.5 64.5 1.5 to 5.5 66.5 2.5"), out);
        out = session.run("/buildingitem save box", "/buildingitem wand box", "slot 1", "right 0 0 0");
        assertTrue(out.contains("已保存！共 2 个方块。") && out.contains("建筑尺寸: 3x3x2"), out);
    }

    @Test
    void plainStickSetsNothing() throws Exception {
        ServerSession session = ServerSession.started(folder);
        // A plain stick lacks the tool's meta and fails isSimilar, so its clicks pass through
        // uncancelled and set no corner.
        session.example.getPlayer().getInventory().addItem(new ItemStack(Material.STICK));
        String out = session.run("left 0 64 0", "right 1 64 1", "/buildingitem save box");
        assertTrue(out.contains("(click not cancelled)") && !out.contains("已选择") && out.contains("请先使用"), out);
    }
}
