// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.command;

public final class PluginCommand extends Command {
    private TabCompleter tabCompleter;

    public PluginCommand(String name, String usage) {
        super(name, usage);
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }
}
