// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public class Mob extends Entity {
    private boolean ai = true;

    public Mob(EntityType type, Location location) {
        super(type, location);
    }

    public void setAI(boolean ai) {
        this.ai = ai;
    }

    public boolean hasAI() {
        return ai;
    }

    @Override
    public String toString() {
        return super.toString() + ", AI " + (ai ? "on" : "off");
    }
}
