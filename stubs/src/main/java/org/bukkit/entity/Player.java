package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API (not Bukkit's code): a player who keeps the chat lines that
 * it is told and the particles that it is shown, so that they can be read.
 */
public class Player implements CommandSender {

    /** One particle shown to the player. */
    public record ShownParticle(Particle particle, double x, double y, double z, int count) {
    }

    private final Server server;
    private final UUID uniqueId;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final List<ShownParticle> particles = new ArrayList<>();
    private Location location;
    private boolean op;
    private boolean online = true;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.uniqueId = UUID.nameUUIDFromBytes(name.getBytes());
        this.location = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return online;
    }

    /** The host's part: the player leaves (false) or joins again (true). */
    public void setOnline(boolean online) {
        this.online = online;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** A copy: changing it doesn't move the player. */
    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void removePermission(String node) {
        permissions.remove(node);
    }

    /** An op has every node; otherwise a granted node, or a child of one in plugin.yml. */
    @Override
    public boolean hasPermission(String node) {
        if (op || permissions.contains(node)) {
            return true;
        }
        for (String granted : permissions) {
            if (server.getPermissionChildren(granted).contains(node)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location.getX(), location.getY(), location.getZ(), count, offsetX, offsetY, offsetZ, extra);
    }

    public void spawnParticle(Particle particle, double x, double y, double z, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        particles.add(new ShownParticle(particle, x, y, z, count));
    }

    public <T> void spawnParticle(Particle particle, Location location, int count,
                                  double offsetX, double offsetY, double offsetZ, double extra, T data) {
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra);
    }

    /** The lines told since the last call. */
    public List<String> takeMessages() {
        List<String> taken = new ArrayList<>(messages);
        messages.clear();
        return taken;
    }

    /** The particles shown since the last call. */
    public List<ShownParticle> takeParticles() {
        List<ShownParticle> taken = new ArrayList<>(particles);
        particles.clear();
        return taken;
    }
}
