package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: a command named in a plugin.yml, handed to onCommand.
 */
public class Command {
}
