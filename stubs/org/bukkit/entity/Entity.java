// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final EntityType type;
    private final Location location;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    @Override
    public String toString() {
        return type + " at " + location;
    }
}
