// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

/** A player who holds a permission only while op. */
public final class Player extends CommandSender {
    private Location location;
    private boolean op;
    private final List<PotionEffect> effects = new ArrayList<>();

    public Player(String name, Location location) {
        super(name);
        this.location = location.clone();
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
        System.out.println(getName() + " teleported to " + location);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    /**
     * Keeps every effect added, so two of one type sit side by side and none expires; a Bukkit
     * player holds one effect per type.
     */
    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        System.out.println(getName() + " got " + effect.getType() + " amplifier " + effect.getAmplifier());
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }
}
