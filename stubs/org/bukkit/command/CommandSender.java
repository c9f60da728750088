// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit (see README).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** A sender that holds every permission, as the server console does. */
public class CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("to " + name + ": " + message.replaceAll("\u00a7.", ""));
    }

    /** Every message this sender has received, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
