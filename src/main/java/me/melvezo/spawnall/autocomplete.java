/*
 * Gives first-argument tab suggestions: block names matching the typed prefix for getblockdata,
 * fixed tick delays for both placement commands, and true or false for the two spawn commands.
 * Other commands and later arguments get an empty list, so nothing is suggested.
 */
package me.melvezo.spawnall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class autocomplete implements TabCompleter {
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("getblockdata")) {
            if (args.length == 1) {
                return getAvailableBlockTypes(args[0]);
            }
        }
        else if (cmd.getName().equalsIgnoreCase("placeallblocksauto") || cmd.getName().equalsIgnoreCase("placeallblocks")) {
            if (args.length == 1) {
                // These values are returned whatever has been typed so far.
                return Arrays.asList("10", "20", "30", "40", "50");
            }
        }
        else if (cmd.getName().equalsIgnoreCase("spawnallmobs") || cmd.getName().equalsIgnoreCase("spawnallvillagers")) {
            if (args.length == 1) {
                return Arrays.asList("true", "false");
            }
        }

        return Collections.emptyList();
    }

    /**
     * Matches case-insensitively but returns upper-case enum names, e.g. "st" suggests STONE, the
     * exact form getblockdata needs.
     */
    private List<String> getAvailableBlockTypes(String prefix) {
        List<String> blockTypeNames = new ArrayList<>();
        for (Material material : Material.values()) {
            if (material.isBlock()) {
                String materialName = material.name();
                if (materialName.toLowerCase().startsWith(prefix.toLowerCase())) {
                    blockTypeNames.add(materialName);
                }
            }
        }
        return blockTypeNames;
    }
}
