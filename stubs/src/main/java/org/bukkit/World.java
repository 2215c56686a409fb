package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a named world of blocks, air where nothing was
 * set, and of the items dropped on the ground.
 */
public class World {
    /** An item lying where it was dropped. */
    public record DroppedItem(Location location, ItemStack item) {
    }

    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<DroppedItem> droppedItems = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    /** The material at a position; Block reads and writes through these two. */
    public Material getTypeAt(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        if (type.isAir()) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), type);
        }
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(new DroppedItem(location.clone(), item.clone()));
    }

    public List<DroppedItem> getDroppedItems() {
        return droppedItems;
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }
}
