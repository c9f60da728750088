// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.entity;

import org.bukkit.Location;

public final class Villager extends Mob {
    public enum Profession { NONE, FARMER, LIBRARIAN, CLERIC }

    private Profession profession = Profession.NONE;
    private int level = 1;

    public Villager(Location location) {
        super(EntityType.VILLAGER, location);
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public Profession getProfession() {
        return profession;
    }

    /**
     * Takes any level; Bukkit's setVillagerLevel rejects a level outside 1 to 5 with
     * IllegalArgumentException.
     */
    public void setVillagerLevel(int level) {
        this.level = level;
    }

    public int getVillagerLevel() {
        return level;
    }

    @Override
    public String toString() {
        return super.toString() + ", " + profession + " level " + level;
    }
}
