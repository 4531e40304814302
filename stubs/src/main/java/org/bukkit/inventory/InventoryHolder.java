package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: the owner of an inventory (the plug-in's menus have none).
 */
public interface InventoryHolder {
}
