package org.bukkit.inventory;

import java.util.HashMap;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a player's 36 slots, 0 to 8 the hotbar.
 */
public class PlayerInventory {
    private static final int MAX_STACK = 64;

    private final ItemStack[] slots = new ItemStack[36];
    private int heldItemSlot;

    /**
     * Adds copies, joining similar stacks first, then filling empty slots. What doesn't fit is
     * handed back, keyed by the argument's index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> notAdded = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int left = item.getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int i = 0; i < slots.length && left > 0; i++) {
                    if (pass == 0 && item.isSimilar(slots[i]) && slots[i].getAmount() < MAX_STACK) {
                        int moved = Math.min(left, MAX_STACK - slots[i].getAmount());
                        slots[i].setAmount(slots[i].getAmount() + moved);
                        left -= moved;
                    } else if (pass == 1 && slots[i] == null) {
                        slots[i] = item.clone();
                        slots[i].setAmount(Math.min(left, MAX_STACK));
                        left -= slots[i].getAmount();
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                notAdded.put(index, rest);
            }
        }
        return notAdded;
    }

    /** Takes as many items similar to each given stack as its amount. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (item.isSimilar(slots[i])) {
                    int taken = Math.min(left, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    left -= taken;
                    if (slots[i].getAmount() <= 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }

    public int getSize() {
        return slots.length;
    }

    /** The very stack in the slot, or null for an empty one. */
    public ItemStack getItem(int slot) {
        ItemStack item = slots[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public ItemStack getItemInMainHand() {
        return getItem(heldItemSlot);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
