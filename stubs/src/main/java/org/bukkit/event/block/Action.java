package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): the kind of click.
 */
public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
