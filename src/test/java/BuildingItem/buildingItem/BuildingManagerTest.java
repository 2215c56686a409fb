/*
 * Drives the plug-in through scripted player sessions to check saving, listing, previewing,
 * building in all four facings, persistence across a restart, and the refusals for a missing
 * selection, unknown names, permissions, held-slot changes and barred dimensions. Each test gets
 * its own temporary folder, so buildings.yml starts absent.
 */
package BuildingItem.buildingItem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildingManagerTest {
    @TempDir
    Path folder;

    /** Saves an L of three blocks, 3 wide (x), 1 high, 2 deep (z), as "hut". */
    private static ServerSession withHut(Path folder) throws Exception {
        ServerSession session = ServerSession.started(folder);
        // Stone at offset (0,0,0), dirt at (2,0,0) and glass at (0,0,1), boxed by the corners
        // (0,64,0) and (2,64,1).
        session.run("place STONE 0 64 0", "place DIRT 2 64 0", "place GLASS 0 64 1",
                "/buildingitem selection", "left 0 64 0", "right 2 64 1", "/buildingitem save hut");
        return session;
    }

    @Test
    void savedBuildingIsPreviewedThenBuiltTurnedInsideThePreviewUsingOneWand() throws Exception {
        ServerSession session = withHut(folder);
        assertTrue(session.run("/buildingitem list").contains("1. hut§7 - 3 个方块"));
        // Asking twice stacks two wands in slot 1, so later checks can see a build use up exactly
        // one.
        String out = session.run("/buildingitem wand hut", "/buildingitem wand hut", "slot 1", "inventory");
        assertTrue(out.contains("slot 1 (held): BLAZE_ROD x2 §6hut 魔杖"), out);

        // Yaw 180 reports the north facing; the preview spans x 20 to 22 and z 10 to 11, and the
        // flame row at z 10.5 marks the front, where dz is 0.
        out = session.run("move 20.5 70 10.5 180", "right 20 69 10");
        assertTrue(out.contains("建筑方向: 北") && out.contains("建筑尺寸: 3x1x2"), out);
        out = session.run("tick 1");
        assertTrue(out.contains("particles HAPPY_VILLAGER x16 from 20.5 70.0 10.5 to 22.5 70.0 11.5"), out);
        assertTrue(out.contains("particles FLAME x3 from 20.5 71.0 10.5 to 22.5 71.0 10.5"), out);

        // The player moves away before the second click, yet the blocks land in the previewed
        // cells, so the build uses the preview's origin rather than the new position.
        out = session.run("move 0.5 64 0.5 0", "right 20 69 10", "blocks 17 70 7 25 70 15", "inventory", "tick 20");
        assertTrue(out.contains("已生成") && out.contains("block 20 70 10 STONE\nblock 20 70 11 GLASS\n"
                + "block 22 70 10 DIRT\n3 blocks"), out);
        // One of the two wands is used up, and no particles after 20 ticks show that the preview
        // has ended.
        assertTrue(out.contains("slot 1 (held): BLAZE_ROD x1"), out);
        assertFalse(out.contains("particles"), out);
    }

    @Test
    void eachDirectionTurnsTheBuildingIntoItsPreview() throws Exception {
        ServerSession session = withHut(folder);
        session.run("/buildingitem wand hut", "/buildingitem wand hut", "/buildingitem wand hut", "/buildingitem wand hut", "slot 1");
        // Each row holds the yaw, the x of the standing spot, the expected preview box and the
        // expected blocks; e.g. at yaw 270 the stone stays at (40,70,0) while the dirt goes to
        // (40,70,2).
        String[][] cases = {
            {"180", "20", "from 20.5 70.0 0.5 to 22.5 70.0 1.5", "block 20 70 0 STONE\nblock 20 70 1 GLASS\nblock 22 70 0 DIRT\n"},
            {"270", "40", "from 39.5 70.0 0.5 to 40.5 70.0 2.5", "block 39 70 0 GLASS\nblock 40 70 0 STONE\nblock 40 70 2 DIRT\n"},
            {"0", "60", "from 58.5 70.0 -0.5 to 60.5 70.0 0.5", "block 58 70 0 DIRT\nblock 60 70 -1 GLASS\nblock 60 70 0 STONE\n"},
            {"-270", "80", "from 80.5 70.0 -1.5 to 81.5 70.0 0.5", "block 80 70 -2 DIRT\nblock 80 70 0 STONE\nblock 81 70 0 GLASS\n"},
        };
        for (String[] c : cases) {
            // The first click previews and the second builds, each with the wand still held, so
            // every row uses up one of the four wands.
            String out = session.run("move " + c[1] + ".5 70 0.5 " + c[0], "right 0 0 0", "tick 1", "right 0 0 0",
                    "blocks " + (Integer.parseInt(c[1]) - 3) + " 70 -3 " + (Integer.parseInt(c[1]) + 3) + " 70 3");
            assertTrue(out.contains("particles HAPPY_VILLAGER x") && out.contains(c[2]) && out.contains(c[3] + "3 blocks"), out);
        }
    }

    @Test
    void restartKeepsBuildingsAndTheirOrder() throws Exception {
        ServerSession session = withHut(folder);
        // cabin is a one-block box and barn a 1x1x2 box of stone and glass; deleting cabin before
        // the restart checks that the numbering closes up and the order survives.
        session.run("/buildingitem selection", "left 0 64 0", "right 0 64 0", "/buildingitem save cabin",
                "left 0 64 0", "right 0 64 1", "/buildingitem save barn", "/buildingitem delete cabin", "restart");
        String out = session.run("/buildingitem list", "/buildingitem wand barn", "slot 1", "right 0 0 0");
        assertTrue(out.contains("1. hut§7 - 3 个方块\n§f2. barn§7 - 2 个方块"), out);
        assertTrue(out.contains("建筑尺寸: 1x1x2"), out);
    }

    @Test
    void refusalsTellThePlayerAndChangeNothing() throws Exception {
        ServerSession session = ServerSession.started(folder);
        assertTrue(session.run("/buildingitem save hut").contains("§c请先使用 /buildingitem selection 选择区域！"));
        session = withHut(folder);
        assertTrue(session.run("/buildingitem save hut").contains("建筑名称不能重复"));
        String out = session.run("/buildingitem delete shed");
        assertTrue(out.contains("建筑 'shed' 不存在！") && out.contains("使用 /buildingitem list"), out);
        assertTrue(session.run("/buildingitem wand shed").contains("建筑 'shed' 不存在！"));

        // A player with only the get permission receives a wand but cannot use it: nothing is
        // built in the scanned area and the wand is not consumed.
        out = session.run("deop", "grant instanthouse.wand.get", "/buildingitem wand hut", "slot 1",
                "move 20.5 70 10.5 180", "right 0 0 0", "right 0 0 0", "blocks 17 70 7 25 70 15", "inventory");
        assertTrue(out.contains("你没有权限使用房屋魔杖。") && out.contains("0 blocks"), out);
        assertTrue(out.contains("slot 1 (held): BLAZE_ROD x1"), out);
    }

    @Test
    void slotChangeAndDimensionRestrictionStopTheWand() throws Exception {
        ServerSession session = withHut(folder);
        session.run("/buildingitem wand hut", "slot 1", "right 0 0 0");
        // Pressing slot 1 again cancels the preview, so the next click starts a new preview
        // instead of building.
        String out = session.run("slot 1", "tick 20", "right 0 0 0");
        assertTrue(out.contains("建筑预览已取消。") && !out.contains("particles") && out.contains("已显示建筑"), out);
        // Leaving and rejoining also drops the pending preview, so the click after rejoining
        // previews rather than builds.
        out = session.run("quit", "tick 20", "join", "right 0 0 0");
        assertTrue(out.contains("已显示建筑") && !out.contains("已生成"), out);

        session.run("slot 1", "/buildingitem dimensions enable", "/buildingitem dimensions remove world");
        out = session.run("/buildingitem wand hut", "right 0 0 0", "tick 20", "inventory");
        // With the restriction on and world removed, both the wand command and the click are
        // refused and the click is cancelled; the wand count stays 1, so no new wand was given.
        assertTrue(out.contains("§c建筑魔杖不能在这个维度使用！\n> right 0 0 0\n(click cancelled)\n§c建筑魔杖不能在这个维度使用！"), out);
        assertTrue(out.contains("slot 1 (held): BLAZE_ROD x1") && !out.contains("particles"), out);
        // world_nether is still allowed, so the command gives a wand there.
        out = session.run("move 0.5 64 0.5 0 world_nether", "/buildingitem wand hut");
        assertTrue(out.contains("你获得了"), out);
    }
}
