package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: parts of an item's tooltip to hide.
 */
public enum ItemFlag {
    HIDE_ENCHANTS
}
