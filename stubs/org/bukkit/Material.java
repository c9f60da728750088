// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit;

import org.bukkit.block.data.BlockData;

/** A few materials, enough to reach every branch of the plugin. */
public enum Material {
    AIR(true, false), STONE(true, true), DIRT(true, true), OAK_LOG(true, true), OAK_LEAVES(true, true),
    WATER(true, false), BARRIER(true, true), DIAMOND(false, true), APPLE(false, true);

    private final boolean block, item;

    Material(boolean block, boolean item) {
        this.block = block;
        this.item = item;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isItem() {
        return item;
    }

    public boolean isAir() {
        return this == AIR;
    }

    /** The material of exactly this name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }

    public BlockData createBlockData() {
        if (!block) {
            throw new IllegalArgumentException("Not a block: " + this);
        }
        return () -> "minecraft:" + name().toLowerCase();
    }
}
