package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: a numbered row of slots, each empty or holding a stack of at most
 * 64. A stack whose amount falls to 0 leaves its slot empty.
 */
public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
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

    /**
     * Tops up similar stacks first, then fills empty slots; what finds no room is dropped.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < contents.length && left > 0; i++) {
                ItemStack slot = getItem(i);
                if (slot != null && slot.isSimilar(item)) {
                    int added = Math.max(0, Math.min(left, 64 - slot.getAmount()));
                    slot.setAmount(slot.getAmount() + added);
                    left -= added;
                }
            }
            for (int i = 0; i < contents.length && left > 0; i++) {
                if (getItem(i) == null) {
                    contents[i] = item.clone();
                    contents[i].setAmount(Math.min(left, 64));
                    left -= contents[i].getAmount();
                }
            }
        }
    }
}
