package org.bukkit.command;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a command with its usage.
 */
public abstract class Command {
    private final String usage;

    protected Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
