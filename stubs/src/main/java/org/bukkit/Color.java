package org.bukkit;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): an RGB colour.
 */
public final class Color {
    public static final Color AQUA = new Color(0x00FFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }
}
