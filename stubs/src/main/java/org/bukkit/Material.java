package org.bukkit;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the few materials that the plug-in and the
 * example server use.
 */
public enum Material {
    AIR, STONE, DIRT, GLASS, OAK_PLANKS, STICK, BLAZE_ROD;

    public boolean isAir() {
        return this == AIR;
    }
}
