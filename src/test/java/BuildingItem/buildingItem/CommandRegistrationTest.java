/*
 * Checks that each alias command registered in onEnable answers in one short session: tools,
 * saving, wands, selection by list number, help and deletion.
 */
package BuildingItem.buildingItem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandRegistrationTest {
    @TempDir
    Path folder;

    @Test
    void eachRegisteredCommandAnswers() throws Exception {
        ServerSession session = ServerSession.started(folder);
        String out = session.run("place STONE 0 64 0", "/selectiontool", "inventory", "left 0 64 0", "right 0 64 0",
                "/savebuild hut", "/housewand hut", "inventory");
        assertTrue(out.contains("slot 0 (held): STICK x1 §b区域选择工具") && out.contains("建筑 'hut' 已保存！"), out);
        assertTrue(out.contains("slot 1: BLAZE_ROD x1 §6hut 魔杖"), out);
        assertTrue(session.run("/wandselect 1").contains("已选择建筑: hut"));
        // Numbers start at 1, so 0 is refused.
        assertTrue(session.run("/wandselect 0").contains("无效的建筑编号！"));
        assertTrue(session.run("/buildhelp tools").contains("工具使用教程"));
        assertTrue(session.run("/deletebuild").contains("§e使用 /buildingitem list 查看所有保存的建筑"));
        assertTrue(session.run("/deletebuild hut", "/buildingitem list").contains("已删除！\n> /buildingitem list\n§e还没有保存任何建筑。"));
        // The selection tool is still held, so this click only moves the second corner to
        // (0,64,1); with hut deleted, barn is number 1, and the held wand previews and then builds
        // it.
        out = session.run("right 0 64 1", "/savebuild barn", "/wandselect 1", "slot 1", "right 0 0 0", "right 0 0 0");
        assertTrue(out.contains("建筑尺寸: 1x1x2") && out.contains("建筑 'barn' 已生成！"), out);
    }
}
