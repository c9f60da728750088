// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit;

public final class Chunk {
    private final World world;
    private final int x, z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public boolean load() {
        world.loadedChunks.add(x + "," + z);
        return true;
    }
}
