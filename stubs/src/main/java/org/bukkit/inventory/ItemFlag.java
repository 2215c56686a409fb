package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): what an item's tooltip hides.
 */
public enum ItemFlag {
    HIDE_ENCHANTS
}
