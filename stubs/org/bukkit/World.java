// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;

/** An in-memory world: blocks by block coordinates (AIR where unset), entities and dropped items. */
public final class World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();
    final Set<String> loadedChunks = new HashSet<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
        System.out.println("block " + x + " " + y + " " + z + " set to " + type);
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.VILLAGER ? new Villager(location)
                : type.isMob() ? new Mob(type, location) : new Entity(type, location);
        entities.add(entity);
        return entity;
    }

    /** Spawns the entity type named like the class, as spawn(location, Villager.class). */
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        return type.cast(spawnEntity(location, EntityType.valueOf(type.getSimpleName().toUpperCase())));
    }

    /**
     * Returns the live list, which grows as entities spawn; Bukkit's getEntities builds a new list
     * on each call.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * Returns nothing and keeps the stack out of getEntities. In Bukkit, dropItem spawns an Item
     * entity and returns it.
     */
    public void dropItem(Location location, ItemStack item) {
        droppedItems.add(item);
        System.out.println("dropped " + item.getAmount() + " " + item.getType() + " at " + location);
    }

    public List<ItemStack> getDroppedItems() {
        return droppedItems;
    }
}
