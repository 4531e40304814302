package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's economy API: only the members the plug-in calls. The stand-in server
 * registers an in-memory economy behind it.
 */
public interface Economy {
    boolean has(Player player, double amount);

    EconomyResponse withdrawPlayer(Player player, double amount);

    EconomyResponse depositPlayer(Player player, double amount);
}
