// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit;

import org.bukkit.block.Block;

public final class Location implements Cloneable {
    private final World world;
    /**
     * Keeps no yaw or pitch, so toString prints only world and position, unlike Bukkit's Location,
     * which holds and prints both.
     */
    private double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Moves this location, as Bukkit's does, and returns it. */
    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Chunk getChunk() {
        return new Chunk(world, (int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}";
    }
}
