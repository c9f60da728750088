/*
 * Tests the SpawnAll plugin end to end by driving it with typed console lines and checking the
 * world, the player and each sender's messages. Before each test a new Server is built on a JUnit
 * temporary plugins folder, which loads plugin.yml and enables the plugin. Then each line goes
 * through Server.handle: lines starting with a slash are sent as Alex, the rest as the console.
 * handle runs every pending scheduled task before it returns, so delayed work is finished by the
 * next assertion.
 */
package me.melvezo.spawnall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin on the stand-in server and runs each job as console lines. */
class SpawnAllTest {
    /**
     * Every Material whose isBlock is true, in enum order. The placement, save and log tests
     * expect blocks in exactly this order.
     */
    private static final List<Material> BLOCKS = List.of(Material.AIR, Material.STONE, Material.DIRT,
            Material.OAK_LOG, Material.OAK_LEAVES, Material.WATER, Material.BARRIER);

    /**
     * JUnit gives each test a new empty folder, so the plugin's SpawnAll data folder starts empty
     * every time.
     */
    @TempDir
    File plugins;
    private Server server;
    private World world;
    private Player alex;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new Server(plugins);
        world = server.getWorld();
        alex = server.getPlayer();
        // Alex starts without op, and a Player holds a permission only while op, so
        // permission-checked commands need this.
        server.handle("op Alex");
    }

    /**
     * Reads the newest message; it throws if the sender has received none, so call it only after a
     * command that replies.
     */
    private static String last(CommandSender sender) {
        return sender.getMessages().get(sender.getMessages().size() - 1);
    }

    /**
     * Unset coordinates read as AIR.
     */
    private Material blockAt(int x, int y, int z) {
        return world.getBlockAt(x, y, z).getType();
    }

    @Test
    void enablingWritesConfigAndKeepsTheBlacklistOut() throws Exception {
        // Enabling the plugin in the constructor has already written the default config.yml here.
        File dataFolder = new File(plugins, "SpawnAll");
        assertTrue(new File(dataFolder, "config.yml").isFile());

        Files.writeString(new File(dataFolder, "config.yml").toPath(), "Block Blacklist: [STONE]\n");
        // A second Server on the same folder re-enables the plugin, which reads the edited
        // blacklist.
        server = new Server(plugins);
        world = server.getWorld();
        server.handle("op Alex");
        server.handle("/placeallblocks");
        // With STONE left out, the list runs AIR, DIRT, …, so DIRT is second and lands at x = 2
        // instead of 4.
        assertEquals(Material.DIRT, blockAt(2, 64, 0));
    }

    @Test
    void spawnAllMobs() {
        // Without op Alex is refused; the console passes the permission check but is refused as a
        // non-player.
        server.handle("deop Alex");
        server.handle("/spawnallmobs");
        assertTrue(last(alex).contains("don't have permission"));
        server.handle("spawnallmobs");
        assertTrue(last(server.getConsoleSender()).contains("only be used by players"));
        assertTrue(world.getEntities().isEmpty());

        server.handle("op Alex");
        // "true" spawns the mobs without AI.
        server.handle("/spawnallmobs true");
        assertTrue(alex.getMessages().contains("\u00a7aWillSpawn Without AI"));
        // These are the spawnable, living types in enum order: PLAYER is not spawnable and ARROW
        // is not alive.
        assertEquals(List.of(EntityType.ZOMBIE, EntityType.COW, EntityType.CREEPER, EntityType.VILLAGER, EntityType.ARMOR_STAND),
                world.getEntities().stream().map(Entity::getType).collect(Collectors.toList()));
        for (Entity entity : world.getEntities()) {
            // Every entity is placed within 15 blocks of Alex at (0, 64, 0) on x and z, at his
            // height.
            assertTrue(Math.abs(entity.getLocation().getX()) <= 15 && Math.abs(entity.getLocation().getZ()) <= 15);
            assertEquals(64, entity.getLocation().getY());
            // ARMOR_STAND is not a Mob, so only the Mob entities are checked for AI.
            assertFalse(entity instanceof Mob && ((Mob) entity).hasAI());
        }
        // A second run appends five more entities, so index 5 is the new ZOMBIE, spawned with AI
        // on.
        server.handle("/spawnallmobs");
        assertTrue(((Mob) world.getEntities().get(5)).hasAI());
    }

    @Test
    void spawnAllItems() {
        server.handle("/spawnallitems");
        // These are the Materials whose isItem is true; AIR and WATER are not items and are
        // skipped.
        assertEquals(List.of(Material.STONE, Material.DIRT, Material.OAK_LOG, Material.OAK_LEAVES, Material.BARRIER,
                Material.DIAMOND, Material.APPLE), world.getDroppedItems().stream().map(ItemStack::getType).collect(Collectors.toList()));
        assertTrue(world.getDroppedItems().stream().allMatch(item -> item.getAmount() >= 1 && item.getAmount() <= 64));
    }

    @Test
    void spawnAllPotionEffects() {
        server.handle("/spawnallpotioneffects");
        assertEquals(List.of(PotionEffectType.SPEED, PotionEffectType.SLOWNESS, PotionEffectType.REGENERATION, PotionEffectType.NIGHT_VISION),
                alex.getActivePotionEffects().stream().map(PotionEffect::getType).collect(Collectors.toList()));
        assertTrue(alex.getActivePotionEffects().stream().allMatch(effect -> effect.getAmplifier() == 1));
    }

    @Test
    void placeAllBlocksWithDelayAndModId() {
        // handle runs pending tasks, so the scheduler's tick has advanced past every delayed
        // placement when it returns.
        long start = server.getScheduler().getCurrentTick();
        server.handle("/placeallblocks 3");
        // Seven blocks with a 3-tick gap between each pair: start + 3 × 6 = start + 18.
        assertEquals(start + 3 * (BLOCKS.size() - 1), server.getScheduler().getCurrentTick());
        for (int i = 0; i < BLOCKS.size(); i++) {
            // Block i sits at x = 2i on y = 64, with a BARRIER under it at y = 63.
            assertEquals(BLOCKS.get(i), blockAt(2 * i, 64, 0));
            assertEquals(Material.BARRIER, blockAt(2 * i, 63, 0));
        }

        // With the "oak" argument only the two OAK_ materials are placed, from x = 0. DIRT at x =
        // 4 is left from the first run.
        server.handle("/placeallblocks 0 oak");
        assertEquals(List.of(Material.OAK_LOG, Material.OAK_LEAVES, Material.DIRT),
                List.of(blockAt(0, 64, 0), blockAt(2, 64, 0), blockAt(4, 64, 0)));
    }

    @Test
    void togglePhysicsCancel() {
        // Water at (0, 64, 0) gives the flow and physics events a liquid source.
        world.getBlockAt(0, 64, 0).setType(Material.WATER);
        server.handle("/togglephysicscancel");
        assertTrue(last(alex).endsWith("now enabled."));
        // While enabled, every block event at the water block is cancelled; the event name is the
        // failure message.
        for (String event : List.of("break", "physics", "flow", "spread", "decay")) {
            server.handle(event + " 0 64 0");
            assertTrue(last(server.getConsoleSender()).endsWith("cancelled"), event);
        }
        // A flow from the empty block at (5, 64, 5) still goes through while enabled.
        server.handle("flow 5 64 5");
        assertTrue(last(server.getConsoleSender()).endsWith("went through"));

        server.handle("/togglephysicscancel");
        assertTrue(last(alex).endsWith("now disabled."));
        // Once disabled, the break is carried out and the server sets the block to AIR.
        server.handle("break 0 64 0");
        assertEquals(Material.AIR, blockAt(0, 64, 0));
    }

    @Test
    void saveBlockTypes() throws IOException {
        // Alex without op is refused, and no file is written.
        File file = new File(plugins, "SpawnAll/blocktypes.txt");
        server.handle("deop Alex");
        server.handle("/saveblocktypes");
        assertTrue(last(alex).contains("don't have permission"));
        assertFalse(file.exists());

        // Typed without a slash, so the console sends it and passes the permission check. The file
        // holds one block name per line, in enum order.
        server.handle("saveblocktypes");
        assertEquals(BLOCKS.stream().map(Material::name).collect(Collectors.toList()), Files.readAllLines(file.toPath()));
        assertEquals("Block types have been saved to the file.", last(server.getConsoleSender()));
    }

    @Test
    void getBlockData() {
        // The reply ends with the block data string of the exact material name.
        server.handle("/getblockdata STONE");
        assertTrue(last(alex).endsWith("Material: minecraft:stone"));
        // "stone" matches no Material because getMaterial compares names exactly, and DIAMOND is
        // not a block. Both get the invalid-input reply.
        for (String input : List.of("stone", "DIAMOND")) {
            server.handle("/getblockdata " + input);
            assertTrue(last(alex).contains("Invalid material data input"), input);
        }
        // Without an argument the command replies with its usage.
        server.handle("/getblockdata");
        assertTrue(last(alex).contains("Usage: /getblockdata"));
    }

    @Test
    void placeAllBlocksAutoMovesThePlayerAndLogsOnDisable() throws IOException {
        long start = server.getScheduler().getCurrentTick();
        server.handle("/placeallblocksauto");
        // The auto mode waits one tick between blocks: start + 6 for seven blocks.
        assertEquals(start + BLOCKS.size() - 1, server.getScheduler().getCurrentTick());
        for (int i = 0; i < BLOCKS.size(); i++) {
            assertEquals(BLOCKS.get(i), blockAt(2 * i, 64, 0));
            assertEquals(Material.BARRIER, blockAt(2 * i, 63, 0));
        }
        // Alex is moved beside the last block at x = 12. He is centred at +0.5 and one block up,
        // at y = 65.
        assertEquals(List.of(12.5, 65.0, 0.5), List.of(alex.getLocation().getX(), alex.getLocation().getY(), alex.getLocation().getZ()));

        // shutdown calls onDisable, which writes blocklog.txt with one line per placed block.
        server.shutdown();
        List<String> log = Files.readAllLines(new File(plugins, "SpawnAll/blocklog.txt").toPath());
        assertEquals(BLOCKS.size(), log.size());
        assertTrue(log.get(6).startsWith("Placed block BARRIER at "));
    }

    @Test
    void spawnAllVillagers() {
        // "true" spawns the villagers without AI; one is spawned per Profession, at level 5.
        server.handle("/spawnallvillagers true");
        List<Entity> villagers = world.getEntities();
        assertEquals(Villager.Profession.values().length, villagers.size());
        for (int i = 0; i < villagers.size(); i++) {
            Villager villager = (Villager) villagers.get(i);
            assertEquals(Villager.Profession.values()[i], villager.getProfession());
            assertEquals(5, villager.getVillagerLevel());
            // Villager i stands at x = i.
            assertEquals(i, villager.getLocation().getX());
            assertFalse(villager.hasAI());
        }
    }

    @Test
    void tabCompletion() {
        // "oA" matches both OAK_ names regardless of case. A trailing space leaves an empty last
        // argument, which offers the full list. A second argument to spawnallmobs offers nothing.
        for (String[] typed : new String[][] {{"getblockdata oA", "[OAK_LOG, OAK_LEAVES]"},
                {"placeallblocks ", "[10, 20, 30, 40, 50]"}, {"placeallblocksauto ", "[10, 20, 30, 40, 50]"},
                {"spawnallmobs ", "[true, false]"}, {"spawnallvillagers ", "[true, false]"}, {"spawnallmobs true ", "[]"}}) {
            server.handle("tab /" + typed[0]);
            // The typed line is the failure message, naming the case that failed.
            assertEquals("Tab offers " + typed[1], last(server.getConsoleSender()), typed[0]);
        }
    }
}
