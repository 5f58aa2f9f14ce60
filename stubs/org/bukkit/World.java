// Stand-in for Bukkit's World: a flat world whose ground is at y 64 everywhere.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getHighestBlockYAt(int x, int z) {
        return 64;
    }
}
