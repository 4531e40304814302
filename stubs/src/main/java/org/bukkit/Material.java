package org.bukkit;

import java.util.Locale;

/**
 * Stand-in for the Bukkit API's materials: those that the shipped yml files and the tests use, each
 * with its maximum stack size.
 */
public enum Material {
    ARROW,
    BARRIER,
    BREAD,
    CHEST,
    DIAMOND,
    DIAMOND_SWORD(1),
    EMERALD,
    GOLD_INGOT,
    GREEN_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE,
    PAPER,
    RED_STAINED_GLASS_PANE;

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Case and a "minecraft:" prefix are ignored, spaces count as underscores; null when no
     * material has that name.
     */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT).replace("MINECRAFT:", "").trim().replaceAll("\\s+", "_");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
