/*
 * A class where Bukkit's Server is an interface; constructing it installs it as Bukkit's static
 * server, and enablePlugin must run before disablePlugin, which calls the plug-in that
 * enablePlugin sets.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server (not Bukkit's code): it loads the one plug-in that plugin.yml on
 * the class path names, keeps its worlds by name (made on first use), and runs typed commands.
 */
public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Set<String>> permissionChildren = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        // Bukkit gives null for a world it doesn't have; here an unknown name makes and keeps a
        // new empty world.
        return worlds.computeIfAbsent(name, World::new);
    }

    /** The nodes that plugin.yml lists as children of a node. */
    public Set<String> getPermissionChildren(String node) {
        return permissionChildren.getOrDefault(node, Set.of());
    }

    /** Reads plugin.yml, creates a new instance of its main class and enables it. */
    public JavaPlugin enablePlugin() throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IOException("plugin.yml is not on the class path");
            }
            description = new Yaml().load(in);
        }
        commands.clear();
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        for (Map.Entry<?, ?> entry : (declared == null ? Map.of() : declared).entrySet()) {
            String name = entry.getKey().toString();
            Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
            commands.put(name.toLowerCase(), new PluginCommand(usage == null ? "/" + name : usage.toString()));
        }
        Map<?, ?> permissions = (Map<?, ?>) description.get("permissions");
        for (Map.Entry<?, ?> entry : (permissions == null ? Map.of() : permissions).entrySet()) {
            Object children = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("children") : null;
            Set<String> nodes = new HashSet<>();
            if (children instanceof Map) {
                ((Map<?, ?>) children).forEach((node, value) -> {
                    // A child set to false is dropped here, whereas Bukkit sets that node to false
                    // for holders of the parent.
                    if (Boolean.TRUE.equals(value)) {
                        nodes.add(node.toString());
                    }
                });
            }
            permissionChildren.put(entry.getKey().toString(), nodes);
        }
        plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(this, description.get("name").toString(), commands);
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-in and drops its listeners, tasks and commands. */
    public void disablePlugin() {
        plugin.onDisable();
        pluginManager.unregisterEvents(plugin);
        scheduler.cancelTasks(plugin);
        commands.clear();
    }

    /** Runs a command line without its '/'; false, with the usage sent, where the executor says so. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        CommandExecutor executor = command.getExecutor();
        boolean done;
        try {
            done = executor != null && executor.onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
        if (!done) {
            for (String line : command.getUsage().replace("<command>", parts[0]).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return done;
    }

    /** The completions of a partial command line without its '/'. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        TabCompleter completer = command == null ? null : command.getTabCompleter();
        if (completer == null || parts.length == 1) {
            return new ArrayList<>();
        }
        List<String> completions = completer.onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        // A null from the completer gives an empty list here, where Bukkit would offer online
        // player names.
        return completions == null ? new ArrayList<>() : completions;
    }
}
