/*
 * Holds one configured menu entry: its names, ItemStack, slot, buy and sell prices, multiplier,
 * sell material, permission flag and right and left command lists. Every value is set once in the
 * constructor, and the getters expose it with no setters. Menu.createMenu reads getSlot and
 * getItemStack to place the stack, so slot must be non-null there.
 */
package Me.ObnoTix.MCShopPlus.GUI;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class inventoryItem {
    private String name;
    private String itemName;
    private Double buyPrice;
    private Double sellPrice;
    private ItemStack itemStack;
    private Material   sellMaterial;
    private Integer    amount;
    private Double    multiplier;
    private ArrayList<String> rightCommands;
    private ArrayList<String> leftCommands;
    private Integer slot;
    private boolean Permission;

    /**
     * Parameter order differs from field order: slot and permission come before the three Double
     * values, and itemName comes last, so positional callers must follow this order.
     */
    public inventoryItem(String name, ItemStack itemStack,ArrayList<String> rightCommands, ArrayList<String> leftCommands, Integer slot, boolean Permission, Double buyPrice, Double sellPrice, Double multiplier, Material sellMaterial, String itemName) {
        this.itemName = itemName;
        this.sellMaterial = sellMaterial;
        this.multiplier = multiplier;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.name = name;
        this.Permission = Permission;
        this.leftCommands = leftCommands;
        this.rightCommands = rightCommands;
        this.itemStack = itemStack;
        this.slot = slot;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getRightCommands() {
        return rightCommands;
    }

    public ArrayList<String> getLeftCommands() {
        return leftCommands;
    }

    public Integer getSlot() {
        return slot;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public boolean isPermission() {
        return Permission;
    }
    /**
     * Prices and multiplier are boxed Doubles and are returned as stored, including null.
     */
    public Double getBuyPrice(){
        return buyPrice;
    }

    public Double getSellPrice() {
        return sellPrice;
    }

    public Double getMultiplier() {
        return multiplier;
    }

    public Material getSellMaterial() {
        return sellMaterial;
    }

    public String getItemName() {
        return itemName;
    }
}
