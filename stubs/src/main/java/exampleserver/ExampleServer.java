package exampleserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Example host for the Bukkit stand-in in stubs/ (not a Minecraft server): it plays the server's
 * part for one player, Steve, who starts in the world "world". It loads the plug-in from
 * plugin.yml, then takes one action a line and prints what Steve is told and the particles that
 * he was shown since the line before:
 * <pre>
 * /command args          Steve types a command      console command args   the console runs one
 * tab /command partial   tab completion             left|right x y z       click the block with the held item
 * slot n                 hold hotbar slot n         move x y z yaw [world] move Steve
 * place MATERIAL x y z   set a block                blocks x y z x y z     print a box's non-air blocks
 * inventory              print Steve's inventory and the items lying on the ground
 * grant|revoke node, op, deop                       quit, join             Steve leaves, comes back
 * tick n                 advance n ticks            restart                disable and enable the plug-in anew
 * </pre>
 */
public class ExampleServer {
    private final Server server;
    private final Player player;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PrintStream out;

    public ExampleServer(File folder, PrintStream out) {
        this.out = out;
        this.server = new Server(folder);
        this.player = new Player(server, "Steve", new Location(server.getWorld("world"), 0.5, 64, 0.5));
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** java exampleserver.ExampleServer [server folder] &lt; session.txt */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ExampleServer example = new ExampleServer(new File(args.length > 0 ? args[0] : "target/example-server"), out);
        example.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            example.handle(line);
        }
        example.server.disablePlugin();
    }

    /** Loads and enables the plug-in that plugin.yml names. */
    public void start() throws Exception {
        server.enablePlugin();
    }

    public Player getPlayer() {
        return player;
    }

    /** Runs one action line and prints what came of it. */
    public void handle(String line) throws Exception {
        // a trailing space is kept: it starts a new argument for tab completion
        line = line.stripLeading();
        if (line.isBlank() || line.startsWith("#")) {
            return;
        }
        out.println("> " + line);
        String[] words = line.strip().split(" +");
        World world = player.getWorld();
        switch (words[0]) {
            case "console" -> {
                server.dispatchCommand(console, line.substring("console ".length()));
                console.takeMessages().forEach(message -> out.println("[console] " + message));
            }
            case "tab" -> out.println(server.tabComplete(player, line.substring("tab /".length())));
            case "left", "right" -> {
                ItemStack held = player.getInventory().getItemInMainHand();
                PlayerInteractEvent event = new PlayerInteractEvent(player,
                        words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, held,
                        world.getBlockAt(number(words[1]), number(words[2]), number(words[3])));
                server.getPluginManager().callEvent(event);
                out.println(event.isCancelled() ? "(click cancelled)" : "(click not cancelled)");
            }
            case "slot" -> {
                server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
                player.getInventory().setHeldItemSlot(number(words[1]));
            }
            case "move" -> {
                Location to = new Location(words.length > 5 ? server.getWorld(words[5]) : world,
                        Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                to.setYaw(Float.parseFloat(words[4]));
                player.teleport(to);
            }
            case "place" -> world.getBlockAt(number(words[2]), number(words[3]), number(words[4]))
                    .setType(Material.valueOf(words[1]));
            case "blocks" -> printBlocks(world, words);
            case "inventory" -> printInventory();
            case "grant" -> player.addPermission(words[1]);
            case "revoke" -> player.removePermission(words[1]);
            case "op", "deop" -> player.setOp(words[0].equals("op"));
            case "quit", "join" -> player.setOnline(words[0].equals("join"));
            case "tick" -> {
                for (int i = 0; i < number(words[1]); i++) {
                    server.getScheduler().tick();
                }
            }
            case "restart" -> {
                server.disablePlugin();
                server.enablePlugin();
            }
            default -> {
                if (line.startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else {
                    out.println("unknown action: " + words[0]);
                }
            }
        }
        player.takeMessages().forEach(out::println);
        printParticles(player.takeParticles());
    }

    private static int number(String word) {
        return Integer.parseInt(word);
    }

    private void printBlocks(World world, String[] words) {
        int x1 = number(words[1]), y1 = number(words[2]), z1 = number(words[3]);
        int x2 = number(words[4]), y2 = number(words[5]), z2 = number(words[6]);
        int count = 0;
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    Material type = world.getBlockAt(x, y, z).getType();
                    if (!type.isAir()) {
                        out.println("block " + x + " " + y + " " + z + " " + type);
                        count++;
                    }
                }
            }
        }
        out.println(count + " blocks");
    }

    private void printInventory() {
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("slot " + slot + (slot == inventory.getHeldItemSlot() ? " (held)" : "") + ": " + describe(item));
            }
        }
        for (World.DroppedItem dropped : player.getWorld().getDroppedItems()) {
            Location at = dropped.location();
            out.println("on the ground at " + at.getX() + " " + at.getY() + " " + at.getZ() + ": " + describe(dropped.item()));
        }
    }

    private static String describe(ItemStack item) {
        String name = item.getItemMeta().getDisplayName();
        return item.getType() + " x" + item.getAmount() + (name == null ? "" : " " + name);
    }

    /** Per particle type: how many, and the box that they lie in. */
    private void printParticles(List<Player.ShownParticle> shown) {
        Map<Particle, double[]> boxes = new EnumMap<>(Particle.class);
        for (Player.ShownParticle p : shown) {
            double[] box = boxes.computeIfAbsent(p.particle(), key -> new double[] {0,
                    p.x(), p.y(), p.z(), p.x(), p.y(), p.z()});
            box[0] += p.count();
            box[1] = Math.min(box[1], p.x());
            box[2] = Math.min(box[2], p.y());
            box[3] = Math.min(box[3], p.z());
            box[4] = Math.max(box[4], p.x());
            box[5] = Math.max(box[5], p.y());
            box[6] = Math.max(box[6], p.z());
        }
        boxes.forEach((particle, box) -> out.println("particles " + particle + " x" + (int) box[0]
                + " from " + box[1] + " " + box[2] + " " + box[3] + " to " + box[4] + " " + box[5] + " " + box[6]));
    }
}
