package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit API's enchantments: the one the plug-in uses for a glint.
 */
public enum Enchantment {
    LUCK
}
