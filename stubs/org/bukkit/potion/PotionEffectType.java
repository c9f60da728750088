// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, SLOWNESS, REGENERATION, NIGHT_VISION, LUCK
}
