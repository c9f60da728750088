// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public final class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public boolean isLiquid() {
        return getType() == Material.WATER;
    }
}
