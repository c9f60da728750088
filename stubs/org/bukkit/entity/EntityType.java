// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.entity;

/** A few entity types, enough to reach every branch of the plugin. */
public enum EntityType {
    PLAYER(false, true, false), ZOMBIE(true, true, true), COW(true, true, true), CREEPER(true, true, true),
    VILLAGER(true, true, true), ARMOR_STAND(true, true, false), ARROW(true, false, false);

    private final boolean spawnable, alive, mob;

    EntityType(boolean spawnable, boolean alive, boolean mob) {
        this.spawnable = spawnable;
        this.alive = alive;
        this.mob = mob;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public boolean isAlive() {
        return alive;
    }

    /** Whether an entity of this type is a Mob, with AI. */
    public boolean isMob() {
        return mob;
    }
}
