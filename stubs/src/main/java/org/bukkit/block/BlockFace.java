package org.bukkit.block;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the four horizontal directions.
 */
public enum BlockFace {
    NORTH, EAST, SOUTH, WEST
}
