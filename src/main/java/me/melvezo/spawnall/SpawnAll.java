/*
 * A Bukkit plugin that reads its config when enabled, registers itself as event listener and each
 * command's tab completer, and routes commands in onCommand to helpers. The helpers spawn one of
 * every mob type or villager profession, drop every item, give every potion effect, or place every
 * block type in a 20-wide grid with a barrier under each block. Block placement is spread across
 * scheduler ticks, and placingBlocks keeps the auto variant from starting twice. A single
 * physicsEventsCancelled flag, flipped by command, makes all five listeners cancel their events.
 * Entries for automatically placed blocks gather in blockLog and are written to blocklog.txt when
 * the plugin is disabled.
 */
package me.melvezo.spawnall;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class SpawnAll extends JavaPlugin implements Listener {
    private List<String> modIds;
    /**
     * Material names left out of block lists; they are matched against upper-cased enum names, so
     * entries must be upper case to take effect.
     */
    private List<String> Block_Blacklist;

    /**
     * Read from config at enable; when true, each spawned mob, each auto-placed block and the
     * mob-type lists are logged.
     */
    public boolean Debug;
    /**
     * Shared by all five listeners and starts false on every load; it is not saved to config.
     */
    private boolean physicsEventsCancelled = false;
    /**
     * Random offsets fall in [-15, 15) on x and z, giving a 30-by-30 square centred on the player.
     */
    private final int SPAWN_RADIUS = 15; // Adjust the spawn radius as per your preference
    /**
     * A spacing of 2 leaves a one-block gap between placed blocks, so the 20 grid columns span x
     * offsets 0 to 38.
     */
    private final int DISTANCE_BETWEEN_BLOCKS = 2;
    /**
     * Filled only by placeBlocksAutomatically and held in memory until onDisable writes it out.
     */
    private List<String> blockLog = new ArrayList<>(); // List to store block log entries

    @Override
    public void onEnable() {
        // Defaults from the bundled config are merged in and config.yml is written if absent,
        // before any key is read below.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // getStringList gives an empty list for a missing key, so both lists are non-null once
        // enable has run.
        modIds = getConfig().getStringList("mod-ids");
        Block_Blacklist = getConfig().getStringList("Block Blacklist");
        Debug = getConfig().getBoolean("Debug");
        // Needed for the @EventHandler methods to receive events.
        getServer().getPluginManager().registerEvents(this, this);
        // requireNonNull makes enable fail if a command is not declared in plugin.yml; each
        // command gets its own stateless completer.
        Objects.requireNonNull(this.getCommand("placeallblocksauto")).setTabCompleter(new autocomplete());
        Objects.requireNonNull(this.getCommand("getblockdata")).setTabCompleter(new autocomplete());
        Objects.requireNonNull(this.getCommand("spawnallmobs")).setTabCompleter(new autocomplete());
        Objects.requireNonNull(this.getCommand("spawnallvillagers")).setTabCompleter(new autocomplete());
        Objects.requireNonNull(this.getCommand("placeallblocks")).setTabCompleter(new autocomplete());
    }

    @Override
    public void onDisable() {
        // Overwrites blocklog.txt with everything placed automatically during this run.
        saveBlockLogToFile();
    }
    /**
     * Guards placeBlocksAutomatically only; it is set when scheduling starts and cleared by a task
     * timed for the tick of the last placement.
     */
    private boolean placingBlocks = false;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("spawnallmobs")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                boolean disableAI = false;
                // Only the literal "true", in any case, disables AI; "false" or any other word
                // leaves AI on.
                if (args.length > 0) {
                    if(args[0].equalsIgnoreCase("true")) {
                        disableAI = true;
                        player.sendMessage(ChatColor.GREEN + "WillSpawn Without AI");
                    }
                }
                Location location = player.getLocation();
                spawnAllMobsAtLocation(location, disableAI);
                player.sendMessage(ChatColor.GREEN + "Spawned all mobs!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("spawnallitems")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                Location location = player.getLocation();
                spawnAllItemsAroundLocation(location);
                player.sendMessage(ChatColor.GREEN + "Spawned all items around you!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("spawnallpotioneffects")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                giveAllPotionEffects(player);
                player.sendMessage(ChatColor.GREEN + "You have been given all potion effects!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("placeallblocks")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                Location location = player.getLocation();
                String targetModId = null;
                int delay = 0;

                // A number is taken as the tick delay, anything else as a mod id. Example: "5
                // create" gives delay 5 and mod create; "create" gives delay 0 and mod create;
                // "create foo" gives delay 0, then the second argument replaces the mod id with
                // foo.
                if (args.length > 0) {
                    try {
                        delay = Integer.parseInt(args[0]);
                    } catch (NumberFormatException e) {
                        targetModId = args[0]; // Consider it a modid if not a number
                    }
                }

                if (args.length > 1) {
                    targetModId = args[1];
                }

                placeAllBlocksInLine(location, delay, targetModId);
                // Sent at once, while the placements are still scheduled and running.
                player.sendMessage(ChatColor.GREEN + "Placed all blocks in a flat plane under you!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("togglephysicscancel")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("togglephysicscancel.toggle")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                // One flag for the whole server, every world and every player.
                physicsEventsCancelled = !physicsEventsCancelled;
                String state = physicsEventsCancelled ? "enabled" : "disabled";
                player.sendMessage(ChatColor.GREEN + "Physics event cancellation is now " + state + ".");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("saveblocktypes")) {
            // The permission is checked on any sender, so the console may run this too.
            if (sender.hasPermission("blocktypesaver.save")) {
                try {
                    saveBlockTypesToFile();
                } catch (IOException e) {
                    // Failures to create or write the file reach here. Write errors are also logged
                    // inside saveBlockTypesToFile.
                    throw new RuntimeException(e);
                }
                sender.sendMessage("Block types have been saved to the file.");
            } else {
                sender.sendMessage("You don't have permission to use this command!");
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("getblockdata")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
                return true;
            }

            Player player = (Player) sender;

            if (!player.hasPermission("spawnallmobs.spawn")) {
                player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                return true;
            }

            if (args.length == 0) {
                player.sendMessage(ChatColor.RED + "Usage: /getblockdata <modded_material_data>");
                return true;
            }

            String materialDataInput = args[0];

            try {
                // The lookup uses exact enum names: "STONE" matches, while "stone" returns null
                // and reaches the error message.
                Material material = Material.getMaterial(materialDataInput);
                if (material == null) {
                    throw new IllegalArgumentException("Unknown material: " + materialDataInput);
                }
                BlockData blockData = material.createBlockData();
                player.sendMessage(ChatColor.GREEN + "Successfully created BlockData for the entered Material: " + blockData.getAsString());
            } catch (IllegalArgumentException e) {
                player.sendMessage(ChatColor.RED + "Invalid material data input. Make sure you entered a valid Material type.");
            }

            return true;
        } else if (cmd.getName().equalsIgnoreCase("placeallblocksauto")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                Location location = player.getLocation();
                // Defaults to one tick per block; a non-numeric argument silently keeps this
                // default.
                int delay = 1;

                if (args.length > 0) {
                    try {
                        delay = Integer.parseInt(args[0]);
                    } catch (NumberFormatException ignored) {
                    }
                }

                placeBlocksAutomatically(player, location, delay);
                player.sendMessage(ChatColor.GREEN + "Placed all blocks in a flat plane under you!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("spawnallvillagers")) {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (!player.hasPermission("spawnallmobs.spawn")) {
                    player.sendMessage(ChatColor.RED + "You don't have permission to use this command!");
                    return true;
                }
                boolean disableAI = false;
                if (args.length > 0) {
                    if(args[0].equalsIgnoreCase("true")) {
                        disableAI = true;
                        player.sendMessage(ChatColor.GREEN + "WillSpawn Without AI");
                    }
                }
                Location location = player.getLocation();
                spawnAllVillagersAtLocation(location, disableAI);
                player.sendMessage(ChatColor.GREEN + "Spawned all villagers with their jobs!");
            } else {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            }
            return true;
        }
        return false;
    }


    /**
     * Schedules one task per block type, each due at delay * i ticks. Each task places the block,
     * puts a barrier under it, teleports the player above it and logs it. Grid position: i=0 at
     * (0,0), i=19 at (38,0), i=20 at (0,2), i=45 at (10,4).
     */
    private void placeBlocksAutomatically(Player player, Location location, int delay) {
        if (placingBlocks) {
            player.sendMessage(ChatColor.RED + "Block placement is already in progress!");
        } else {
            placingBlocks = true;
            List<Material> blockTypes = getallAvailableBlockTypes();
            for (int i = 0; i < blockTypes.size(); i++) {
                Material blockType = blockTypes.get(i);
                int xOffset = DISTANCE_BETWEEN_BLOCKS * (i % 20);
                int zOffset = DISTANCE_BETWEEN_BLOCKS * (i / 20);
                // A separate clone per iteration, because each lambda keeps its own location until
                // it runs.
                Location blockLocation = location.clone().add(xOffset, 0, zOffset);

                Bukkit.getScheduler().runTaskLater(this, () -> {
                    Block block = blockLocation.getBlock();
                    block.setType(blockType);
                    if (Debug)
                        getLogger().log(Level.INFO, "Block: " + blockType + " Location: " + blockLocation);
                    // The barrier location must be cloned before the teleport line, because add on
                    // blockLocation changes that object in place.
                    Location barrierLocation = blockLocation.clone().add(0, -1, 0);
                    // After this add, blockLocation and the log entry below show the position
                    // shifted by (0.5, 1, 0.5).
                    player.teleport(blockLocation.add(0.5, 1, 0.5));
                    blockLog.add("Placed block " + blockType.name() + " at " + blockLocation.toString());
                    Block barrierBlock = barrierLocation.getBlock();
                    barrierBlock.setType(Material.BARRIER);
                }, (long) delay * i);


            }
            // Sent right after scheduling. Blocks keep appearing for delay * (count - 1) ticks
            // after this message, and a new placement is refused until the last one is placed.
            player.sendMessage(ChatColor.GREEN + "Automatic block placement completed!");
            // Fires at delay * (count - 1) ticks, the tick of the last placement, so a new run is
            // refused until then.
            Bukkit.getScheduler().runTaskLater(this, () -> placingBlocks = false, (long) delay * (blockTypes.size() - 1));
        }

    }

    @EventHandler
    public void onBlockPhysics(BlockPhysicsEvent event) {
        if (physicsEventsCancelled) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockFromToEvent(BlockFromToEvent event) {
        // Only liquid flow is stopped; events whose source block is not a liquid go through.
        if (event.getBlock().isLiquid() && physicsEventsCancelled) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockSpreadEvent(BlockSpreadEvent event) {
        if (physicsEventsCancelled) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreakEvent(BlockBreakEvent event) {
        // While the flag is set, players cannot break blocks either.
        if (physicsEventsCancelled) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onLeavesDecay(LeavesDecayEvent event) {
        if (physicsEventsCancelled) {
            event.setCancelled(true);
        }
    }

    /**
     * Spawns one entity of each type at a random spot at the player's height, with no check for
     * ground or solid blocks. AI is turned off only for entities that are Mob instances; other
     * living types keep their default behaviour.
     */
    private void spawnAllMobsAtLocation(Location location, boolean disableAI) {
        List<EntityType> mobTypes = getAvailableMobTypes();
        Random random = new Random();

        for (EntityType entityType : mobTypes) {
            // Example: nextDouble 0.8 gives (0.8 - 0.5) * 2 * 15 = 9 blocks.
            double xOffset = (random.nextDouble() - 0.5) * 2 * SPAWN_RADIUS;
            double zOffset = (random.nextDouble() - 0.5) * 2 * SPAWN_RADIUS;
            Location spawnLocation = location.clone().add(xOffset, 0, zOffset);

                if(Debug)
                getLogger().log(Level.INFO, "Spawning: " + entityType + " location: " +spawnLocation);

                if(disableAI) {

                    // getWorld is used without a null check here, unlike the villager helper.
                    Entity entity = location.getWorld().spawnEntity(spawnLocation, entityType);
                    if (entity instanceof Mob) {
                        ((Mob)entity).setAI(false);
                    }
                }else location.getWorld().spawnEntity(spawnLocation, entityType);

        }

    }

    private void spawnAllItemsAroundLocation(Location location) {
        List<Material> itemTypes = getAvailableItemTypes();
        Random random = new Random();

        for (Material itemType : itemTypes) {
            // nextInt(64) gives 0 to 63, so the amount is 1 to 64.
            int amount = random.nextInt(64) + 1;
            double xOffset = (random.nextDouble() - 0.5) * 2 * SPAWN_RADIUS;
            double zOffset = (random.nextDouble() - 0.5) * 2 * SPAWN_RADIUS;
            Location dropLocation = location.clone().add(xOffset, 0, zOffset);
            location.getWorld().dropItem(dropLocation, new ItemStack(itemType, amount));
        }
    }

    /**
     * Only the spawnable, living, non-player list is returned; the other two lists exist just for
     * the debug log.
     */
    private List<EntityType> getAvailableMobTypes() {
        List<EntityType> mobTypes = new ArrayList<>();
        List<EntityType> spawnableTypes = new ArrayList<>();
        List<EntityType> aliveTypes = new ArrayList<>();

        for (EntityType entityType : EntityType.values()) {
            if (entityType.isSpawnable() && entityType.isAlive() && entityType != EntityType.PLAYER) {
                mobTypes.add(entityType);
            }
        }
        for (EntityType entityType : EntityType.values()) {
            if (entityType.isSpawnable() && entityType != EntityType.PLAYER) {
                spawnableTypes.add(entityType);
            }
        }
        for (EntityType entityType : EntityType.values()) {
            if (entityType.isAlive() && entityType != EntityType.PLAYER) {
                aliveTypes.add(entityType);
            }
        }
        if(Debug){
            getLogger().log(Level.INFO, "Mobtypes (spawnable and alive) INfo: " + mobTypes);
            getLogger().log(Level.INFO, "EntityTypes (Spawnable) INfo: " + spawnableTypes);
            getLogger().log(Level.INFO, "EntityTypes (Are alive) INfo: " + aliveTypes);
            getLogger().log(Level.INFO, "EntityTypes INfo: " + Arrays.toString(EntityType.values()));
        }
        return mobTypes;
    }

    private List<Material> getAvailableItemTypes() {
        List<Material> itemTypes = new ArrayList<>();

        for (Material material : Material.values()) {
            // Air is skipped, and isItem leaves out materials that have no item form.
            if (!material.isAir() && material.isItem()) {
                itemTypes.add(material);
            }
        }

        return itemTypes;
    }

    private void giveAllPotionEffects(Player player) {
        PotionEffectType[] potionEffectTypes = PotionEffectType.values();
        for (PotionEffectType effectType : potionEffectTypes) {
            // Null entries and LUCK are skipped; Integer.MAX_VALUE duration keeps effects on
            // indefinitely and amplifier 1 means level II.
            if (effectType != null && effectType != PotionEffectType.LUCK) {
                player.addPotionEffect(new PotionEffect(effectType, Integer.MAX_VALUE, 1));
            }
        }
    }

    /**
     * Same grid layout as the automatic variant, but with no placingBlocks guard, no teleport and
     * no blockLog entry. Every placement is logged at INFO whatever Debug says. A delay of 0 puts
     * every placement in the same tick.
     */
    private void placeAllBlocksInLine(Location location, int delay, String targetModId) {
        List<Material> blockTypes = getallAvailableBlockTypes();
        getLogger().log(Level.SEVERE, "BlockTypes: " + blockTypes);

        // A mod's materials are named MODID_NAME, so only those are kept and fill the grid from its start.
        if (targetModId != null) {
            // Example: mod id "create" keeps only names starting with "CREATE_".
            blockTypes.removeIf(material -> !material.name().startsWith(targetModId.toUpperCase() + "_"));
        }

        for (int i = 0; i < blockTypes.size(); i++) {
            Material blockType = blockTypes.get(i);
            int xOffset = DISTANCE_BETWEEN_BLOCKS * (i % 20);
            int zOffset = DISTANCE_BETWEEN_BLOCKS * (i / 20);
            Location blockLocation = location.clone().add(xOffset, 0, zOffset);

            Chunk chunk = blockLocation.getChunk();
            // Loads each target chunk while scheduling, so grids reaching beyond loaded chunks
            // still have their blocks placed.
            chunk.load();

            Bukkit.getScheduler().runTaskLater(this, () -> {
                Block block = blockLocation.getBlock();
                block.setType(blockType);
                getLogger().log(Level.INFO, "Block: " + blockType + " Location: " + blockLocation);
                Location barrierLocation = blockLocation.clone().add(0, -1, 0);
                Block barrierBlock = barrierLocation.getBlock();
                barrierBlock.setType(Material.BARRIER);
            }, delay * i);
        }
    }

    /**
     * A new mutable list on every call, so the removeIf in placeAllBlocksInLine affects only that
     * call. Entries keep enum order, which sets the grid order. Block_Blacklist must already be
     * loaded, so this depends on onEnable having run.
     */
    private List<Material> getallAvailableBlockTypes() {
        List<Material> blockTypes = new ArrayList<>();

        for (Material material : Material.values()) {
            if (material.isBlock() && !Block_Blacklist.contains(material.name().toUpperCase())) {
                blockTypes.add(material);
            }
        }

        return blockTypes;
    }

    private void saveBlockTypesToFile() throws IOException {
        // All block materials, with the blacklist not applied.
        List<String> blockTypes = Arrays.stream(Material.values())
                .filter(Material::isBlock)
                .map(Enum::name)
                .collect(Collectors.toList());

        File file = new File(getDataFolder(), "blocktypes.txt");
        if (!file.exists()) {
            // The data folder may not exist yet, so it is created before the file.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        // FileWriter truncates, so each save replaces the previous list with one name per line.
        try (FileWriter writer = new FileWriter(file)) {
            for (String blockType : blockTypes) {
                writer.write(blockType + System.lineSeparator());
            }
        } catch (IOException e) {
            getLogger().severe("Failed to save block types to file: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Spawns one level-5 villager per profession in a row along +x, one block apart at the same
     * height. The passed location object is moved by one block for each villager.
     */
    private void spawnAllVillagersAtLocation(Location location, boolean DisableAI) {
        List<Villager.Profession> professions = Arrays.asList(Villager.Profession.values());

        // Returns early if there are no professions to spawn.
        if (professions.isEmpty()) {
            System.out.println("No professions available for villagers.");
            return;
        }

        for (Villager.Profession profession : professions) {
            Villager villager = Objects.requireNonNull(location.getWorld()).spawn(location, Villager.class);
            villager.setProfession(profession);
            villager.setVillagerLevel(5);
            if(DisableAI)
                villager.setAI(false);
            if(Debug)
                System.out.println("Spawning Villager with job: " + profession + " location: " + location);
            location.add(1, 0, 0); // Update the location for the next villager
        }
    }
    private void saveBlockLogToFile() {
        File file = new File(getDataFolder(), "blocklog.txt");

        try {
            // Files.createFile fails if the data folder is missing; that failure reaches the outer
            // catch.
            if (!file.exists()) {
                Files.createFile(Paths.get(file.getPath()));
            }

            try (FileWriter writer = new FileWriter(file)) {
                for (String logEntry : blockLog) {
                    writer.write(logEntry + System.lineSeparator());
                }
            } catch (IOException e) {
                getLogger().severe("Failed to save block log to file: " + e.getMessage());
            }
        } catch (IOException e) {
            getLogger().severe("Failed to create block log file: " + e.getMessage());
        }
    }
}
