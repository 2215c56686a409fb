package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the enchantment that the plug-in uses for a
 * glint.
 */
public final class Enchantment {
    public static final Enchantment LURE = new Enchantment("lure");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
