// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
