package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Stand-in for the Bukkit API: a numbered row of slots, each empty or holding a stack of at most
 * its material's maximum. A stack whose amount falls to 0 leaves its slot empty. A player's
 * inventory stores items in its first slots only; the rest are armour and the off hand.
 */
public class Inventory {
    private final ItemStack[] contents;
    private final int storage;
    private final String title;

    public Inventory(int size, String title) {
        this(size, size, title);
    }

    public Inventory(int size, int storage, String title) {
        this.contents = new ItemStack[size];
        this.storage = storage;
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        ItemStack item = contents[index];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        ItemStack[] items = new ItemStack[contents.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = getItem(i);
        }
        return items;
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(getContents(), storage);
    }

    /**
     * Tops up similar stacks of the storage slots first, then fills their empty slots; returns,
     * by argument index, what found no room.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int max = item.getMaxStackSize();
            int left = item.getAmount();
            for (int i = 0; i < storage && left > 0; i++) {
                ItemStack slot = getItem(i);
                if (slot != null && slot.isSimilar(item)) {
                    int added = Math.max(0, Math.min(left, max - slot.getAmount()));
                    slot.setAmount(slot.getAmount() + added);
                    left -= added;
                }
            }
            for (int i = 0; i < storage && left > 0; i++) {
                if (getItem(i) == null) {
                    contents[i] = item.clone();
                    contents[i].setAmount(Math.min(left, max));
                    left -= contents[i].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(index, rest);
            }
        }
        return leftover;
    }
}
