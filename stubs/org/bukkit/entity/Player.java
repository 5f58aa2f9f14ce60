// Stand-in for Bukkit's Player: a place, the permissions given at the start, and what it receives (titles too).
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Set<String> permissions;
    private Location location;

    public Player(String name, Location location, Set<String> permissions) {
        super(name);
        this.location = location;
        this.permissions = permissions;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public Location getLocation() {
        // Returns the stored Location itself, unlike Bukkit, which returns a copy, so changing it
        // moves the player.
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        System.out.println("[" + getName() + "] teleported to " + location);
        return true;
    }

    public boolean teleport(Player destination) {
        return teleport(destination.getLocation());
    }

    public void sendTitle(String title, String subtitle) {
        sendMessage("title [" + title + "] subtitle [" + subtitle + "]");
    }
}
