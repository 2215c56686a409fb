package org.bukkit.event;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): something that happened on the server.
 */
public abstract class Event {
}
