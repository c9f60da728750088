// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.event.block;

import org.bukkit.block.Block;

public final class BlockFromToEvent extends BlockEvent {
    public BlockFromToEvent(Block block) {
        super(block);
    }
}
