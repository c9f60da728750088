// Stand-in for the Minecraft server that loads this plugin, written from the plugin's needs; not Bukkit (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plugin that plugin.yml names, with one world and one player, Alex, not op, at (0, 64, 0).
 * Console lines: "/cmd args" is typed by Alex, "cmd args" by the console; "tab /cmd args"; "op Alex",
 * "deop Alex"; "break|physics|flow|spread|decay X Y Z"; "stop".
 */
public final class Server {
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World("world");
    private final Player player = new Player("Alex", new Location(world, 0, 64, 0));
    private final CommandSender console = new CommandSender("console");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final JavaPlugin plugin;

    /** Loads the plugin into its data folder under pluginsFolder, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, properties) ->
                commands.put(name, new PluginCommand(name, properties.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.shutdown();
    }

    /** Carries out one console line, then runs the scheduled tasks and prints the entities spawned. */
    public void handle(String line) {
        int spawned = world.getEntities().size();
        String[] words = line.strip().split("\\s+");
        switch (words[0]) {
            case "" -> { }
            case "op", "deop" -> {
                if (words.length == 2 && words[1].equals(player.getName())) {
                    player.setOp(words[0].equals("op"));
                    console.sendMessage(words[0] + ": " + player.getName());
                } else {
                    console.sendMessage("No such player.");
                }
            }
            case "tab" -> console.sendMessage("Tab offers " + tabComplete(line.substring(line.indexOf('/') + 1)));
            case "break", "physics", "flow", "spread", "decay" -> callBlockEvent(words);
            default -> dispatch(words);
        }
        scheduler.runPending();
        world.getEntities().subList(spawned, world.getEntities().size()).forEach(entity -> System.out.println("spawned " + entity));
    }

    /** "/cmd args" is typed by Alex, "cmd args" by the console. */
    private void dispatch(String[] words) {
        CommandSender sender = words[0].startsWith("/") ? player : console;
        String label = words[0].substring(sender == player ? 1 : 0);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            try {
                if (!plugin.onCommand(sender, command, label, args)) {
                    sender.sendMessage(command.getUsage().replace("<command>", label));
                }
            } catch (RuntimeException e) {
                // The server reports a command that throws to its sender and keeps running.
                e.printStackTrace();
                sender.sendMessage("An internal error occurred while running this command.");
            }
        }
    }

    /** What the command's tab completer offers Alex for the last argument of "cmd args". */
    private List<String> tabComplete(String typed) {
        String[] words = typed.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null) {
            return List.of();
        }
        return command.getTabCompleter().onTabComplete(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Raises the event at block X Y Z and, unless a listener cancels it, carries it out. */
    private void callBlockEvent(String[] words) {
        int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
        Block block = world.getBlockAt(x, y, z);
        BlockEvent event = switch (words[0]) {
            case "break" -> new BlockBreakEvent(block);
            case "physics" -> new BlockPhysicsEvent(block);
            case "flow" -> new BlockFromToEvent(block);
            case "spread" -> new BlockSpreadEvent(block);
            default -> new LeavesDecayEvent(block);
        };
        pluginManager.callEvent(event);
        console.sendMessage(String.join(" ", words) + (event.isCancelled() ? ": cancelled" : ": went through"));
        if (event.isCancelled() || words[0].equals("physics")) {
            return;
        }
        if (words[0].equals("break") || words[0].equals("decay")) {
            block.setType(Material.AIR);
        } else {
            world.getBlockAt(x + 1, y, z).setType(block.getType());
        }
    }

    public void shutdown() {
        plugin.onDisable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld() {
        return world;
    }

    public Player getPlayer() {
        return player;
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
