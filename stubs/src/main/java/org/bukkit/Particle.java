package org.bukkit;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the particles that the plug-in shows.
 */
public enum Particle {
    HAPPY_VILLAGER, HEART, FLAME, DUST;

    /** The colour and size of a DUST particle. */
    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
