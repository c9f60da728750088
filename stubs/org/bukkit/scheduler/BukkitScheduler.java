// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by server tick; ticks pass only when runPending is called. */
public final class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + Math.max(delay, 0), t -> new ArrayList<>()).add(task);
    }

    /** Runs the scheduled tasks in tick order, those of one tick in the order given, until none is left. */
    public void runPending() {
        while (!tasks.isEmpty()) {
            Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
            tick = due.getKey();
            due.getValue().forEach(Runnable::run);
        }
    }

    public long getCurrentTick() {
        return tick;
    }
}
