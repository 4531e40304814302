/*
 * Builds the sell screen for one item and one player, as the counterpart of the buy screen. The
 * constructor stores the unit sell price, multiplier, material and name, loads sell_menu.yml and
 * runs the inherited loadMenus. loadMenu builds the Menu and registers this object as the player's
 * sell menu. sellItem passes the requested stack and the unit price to the inherited
 * remove-from-inventory routine.
 */
package Me.ObnoTix.MCShopPlus.GUI.Menus.shop;

import Me.ObnoTix.MCShopPlus.Data.ymlFile;
import Me.ObnoTix.MCShopPlus.GUI.Menu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.playerMenu;
import Me.ObnoTix.MCShopPlus.GUI.inventoryItem;
import Me.ObnoTix.MCShopPlus.Main;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class sellMenu extends shopMenu {
    public Menu menu;
    public String ItemName;
    public Player player;
    public Double buyPrice;
    public Double sellPrice;
    public Double multiplier;
    public Material sellMaterial;

    /**
     * As with the buy screen, the inherited constructor first loads shop_menu.yml and runs
     * loadMenus before menuYML is set here.
     */
    public sellMenu(Player player, Double price, Double multiplier, Material sellMaterial, String ItemName) {
        this.ItemName = ItemName;
        this.sellMaterial = sellMaterial;
        this.multiplier = multiplier;
        this.sellPrice = price;
        // A sell screen carries no buy price, so it stays 0.
        this.buyPrice = 0D;
        this.player = player;
        menuYML = "sell_menu.yml";
        ymlFile.loadYmlFile(menuYML);
        loadMenus();
    }

    public void loadMenu(String shopName, String title, ArrayList<inventoryItem> inventoryItems, Integer lastSlot, Boolean menuPermission, ArrayList<String> outsideRightCMD, ArrayList<String> outsideLeftCMD) {
        this.menu = new Menu(shopName, Main.colorChatReplacer(title), inventoryItems, lastSlot, menuPermission, outsideRightCMD, outsideLeftCMD);
        // Takes effect only when the player already has a record in Main.PlayerMenus.
        playerMenu.addPlayerSellMenu(player, this);
    }
    public inventoryItem addInventoryItem(String name, String itemName, ArrayList<String> description, Material material, Boolean glowing, ArrayList<String> rightCMD, ArrayList<String> leftCMD, Integer inventorySlot, Boolean permission, Double buyPrice, Double sellPrice) {
        // The multiplier is fixed at 1 here as well.
        return new inventoryItem(name, createItem(itemName, description, material, glowing), rightCMD, leftCMD, inventorySlot, permission, buyPrice, sellPrice, 1D, material, itemName);
    }

    public void sellItem(Player player, inventoryItem item, Integer amount) {
        if (amount != null) {
            // No balance check is made here; material and unit price come from the sell menu in
            // the player's record, and a null amount does nothing.
            ItemStack itemStack = new ItemStack(playerMenu.getPlayerMenuByPlayer(player).getSellMenu().sellMaterial, amount);
            playerRemoveItemFromInventory(player, itemStack, amount, playerMenu.getPlayerMenuByPlayer(player).getSellMenu().sellPrice);
        }
    }
}
