/*
 * Checks /buildingitem and its config: the default and a hand-written config.yml, the fallback for
 * an empty dimension list, the overview on bare or unknown subcommands, tab completion, help
 * categories, reload, and dimension edits that are written to disk and refused to non-admins and
 * to the console.
 */
package BuildingItem.buildingItem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainCommandTest {
    @TempDir
    Path folder;

    @Test
    void startWritesDefaultConfigAndReadsHandWrittenOne() throws Exception {
        ServerSession session = ServerSession.started(folder);
        // The first start writes defaults: the restriction off, world_the_end among the allowed
        // names, and the refusal message in & colour codes.
        String config = Files.readString(session.dataFile("config.yml"), UTF_8);
        assertTrue(config.contains("enabled: false"), config);
        assertTrue(config.contains("- world_the_end"), config);
        assertTrue(config.contains("&c建筑魔杖不能在这个维度使用！"), config);

        // A hand-written file allowing only world_nether; the player is in world, so the wand
        // command is refused with this message, its &e turned into §e.
        Files.writeString(session.dataFile("config.yml"), "dimension-restriction:\n  enabled: true\n"
                + "  allowed-dimensions: [world_nether]\n  message: '&e这里不行'\n", UTF_8);
        ServerSession restarted = ServerSession.started(folder);
        String out = restarted.run("/buildingitem wand hut", "/buildingitem dimensions list");
        assertTrue(out.contains("§e这里不行"), out);
        assertTrue(out.contains(" - world_nether\n§7维度限制: §a启用"), out);
    }

    @Test
    void emptyDimensionListIsReplacedByDefaultsOnLoad() throws Exception {
        Files.createDirectories(folder.resolve("plugins/BuildingItem"));
        // The session is built without starting, so the config can be written before the plug-in
        // first loads it.
        ServerSession session = new ServerSession(folder);
        Files.writeString(session.dataFile("config.yml"), "dimension-restriction:\n  allowed-dimensions: []\n", UTF_8);
        session.example.start();
        assertTrue(Files.readString(session.dataFile("config.yml"), UTF_8).contains("- world_nether"));
    }

    @Test
    void bareAndUnknownSubcommandsShowTheOverview() throws Exception {
        ServerSession session = ServerSession.started(folder);
        assertTrue(session.run("/buildingitem").contains("建筑插件命令"));
        // The label is matched ignoring case, and an unknown subcommand is named before the
        // overview.
        String out = session.run("/BuildingItem foo");
        assertTrue(out.contains("未知的子命令: foo") && out.contains("建筑插件命令"), out);
    }

    @Test
    void tabCompletesEachArgumentPosition() throws Exception {
        ServerSession session = ServerSession.started(folder);
        session.run("/buildingitem selection", "left 0 64 0", "right 0 64 0", "/buildingitem save Hut");
        // A trailing space asks for the first argument, which lists all eight subcommands in
        // order.
        assertTrue(session.run("tab /buildingitem ").contains("[wand, selection, save, delete, list, help, reload, dimensions]"));
        // Prefixes match ignoring case: D finds delete and dimensions, and h finds the saved name
        // Hut as it was written.
        assertTrue(session.run("tab /buildingitem D").contains("[delete, dimensions]"));
        assertTrue(session.run("tab /buildingitem wand h").contains("[Hut]"));
        assertTrue(session.run("tab /buildingitem help p").contains("[permissions]"));
        assertTrue(session.run("tab /buildingitem dimensions e").contains("[enable]"));
        assertTrue(session.run("tab /buildingitem dimensions add world_n").contains("[world_nether]"));
        assertTrue(session.run("tab /buildingitem dimensions remove w").contains("[]"));
    }

    @Test
    void helpShowsCategoryOverviewOrRefuses() throws Exception {
        ServerSession session = ServerSession.started(folder);
        // Help categories also match ignoring case, and an unknown category falls back to the
        // general help.
        assertTrue(session.run("/buildingitem help Dimensions").contains("维度限制说明"));
        assertTrue(session.run("/buildingitem help nope").contains("建筑插件帮助"));
        // Without op or a help permission, help is refused; the wildcard node grants it again.
        String out = session.run("deop", "/buildingitem help save");
        assertTrue(out.contains("你没有权限查看帮助。") && !out.contains("建筑保存教程"), out);
        assertTrue(session.run("grant instanthouse.*", "/buildingitem help save").contains("建筑保存教程"));
    }

    @Test
    void reloadReadsConfigEditedOnDisk() throws Exception {
        ServerSession session = ServerSession.started(folder);
        String config = Files.readString(session.dataFile("config.yml"), UTF_8);
        // Only the file on disk changes here; reload must pick it up for the list to show the
        // restriction as on.
        Files.writeString(session.dataFile("config.yml"), config.replace("enabled: false", "enabled: true"), UTF_8);
        assertTrue(session.run("/buildingitem reload").contains("配置文件已重载！"));
        assertTrue(session.run("/buildingitem dimensions list").contains("维度限制: §a启用"));
    }

    @Test
    void dimensionsAreKeptInConfigAndNeedAdmin() throws Exception {
        ServerSession session = ServerSession.started(folder);
        // Each edit is written to config.yml at once, as the file reads below show; dimensions
        // with no action prints its usage.
        String out = session.run("/buildingitem dimensions add mine", "/buildingitem dimensions remove world_nether",
                "/buildingitem dimensions enable", "/buildingitem dimensions");
        assertTrue(out.contains("已添加维度: mine") && out.contains("已移除维度: world_nether")
                && out.contains("维度限制已启用！") && out.contains("用法: /buildingitem dimensions <list|add|remove|enable|disable>"), out);
        String config = Files.readString(session.dataFile("config.yml"), UTF_8);
        assertTrue(config.contains("enabled: true") && config.contains("- mine") && !config.contains("world_nether"), config);
        session.run("/buildingitem dimensions disable");
        assertTrue(Files.readString(session.dataFile("config.yml"), UTF_8).contains("enabled: false"));

        // With only instanthouse.help, both admin subcommands are refused, exactly twice, and the
        // file stays disabled.
        out = session.run("deop", "grant instanthouse.help", "/buildingitem dimensions enable", "/buildingitem reload");
        assertEquals(2, out.split("你没有权限使用此命令。", -1).length - 1, out);
        assertTrue(Files.readString(session.dataFile("config.yml"), UTF_8).contains("enabled: false"));

        // The console is refused as a non-player for an admin subcommand and for the bare command,
        // so the file is not enabled.
        out = session.run("console buildingitem dimensions enable", "console buildingitem");
        assertEquals(2, out.split("\\[console\\] §c只有玩家才能使用这个命令。", -1).length - 1, out);
        assertFalse(Files.readString(session.dataFile("config.yml"), UTF_8).contains("enabled: true"));
    }
}
