// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.block.data;

public interface BlockData {
    String getAsString();
}
