package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API: a click on a raw slot of an open view, the top inventory's slots
 * first, then the player's own; a negative slot is outside both.
 */
public class InventoryClickEvent {
    private final Player whoClicked;
    private final InventoryView view;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, InventoryView view, int rawSlot, ClickType click) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.click = click;
        int topSize = view.getTopInventory().getSize();
        if (rawSlot < 0) {
            clickedInventory = null;
            slot = rawSlot;
        } else if (rawSlot < topSize) {
            clickedInventory = view.getTopInventory();
            slot = rawSlot;
        } else {
            clickedInventory = view.getBottomInventory();
            // Bottom slots here are the raw slot minus the top size; Bukkit instead maps the first
            // 27 of them to slots 9-35 and the last row to hotbar slots 0-8.
            slot = rawSlot - topSize;
        }
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return clickedInventory == null ? null : clickedInventory.getItem(slot);
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
