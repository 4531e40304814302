/*
 * Declares a few of Bukkit's Server methods, with Bukkit's signatures.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit API's server; standin.standInServer implements it.
 */
public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    CommandSender getConsoleSender();

    int broadcastMessage(String message);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
