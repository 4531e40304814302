package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for the Bukkit API's player; standin.standInPlayer implements it.
 */
public interface Player extends CommandSender {
    Inventory getInventory();

    InventoryView getOpenInventory();

    void openInventory(Inventory inventory);

    void closeInventory();
}
