/*
 * Builds the buy screen for one item and one player. The constructor stores the unit price,
 * multiplier, material and name, loads buy_menu.yml and runs the inherited loadMenus. loadMenu
 * builds the Menu and registers this object as the player's buy menu. buyItem checks the player's
 * balance through Main.vault and then hands the stack to the inherited add-to-inventory routine.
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

public class buyMenu extends shopMenu {
    public Menu menu;
    public String ItemName;
    public Player player;
    public Double buyPrice;
    public Double sellPrice;
    public Double multiplier;
    /**
     * Holds the material being bought; the constructor fills it from the buyMaterial argument.
     */
    public Material sellMaterial;

    /**
     * The implicit shopMenu constructor runs first, so shop_menu.yml is loaded and loadMenus runs
     * with that file name before menuYML is switched to buy_menu.yml below.
     */
    public buyMenu(Player player, Double price, Double multiplier, Material buyMaterial, String ItemName) {
        this.ItemName = ItemName;
        this.sellMaterial = buyMaterial;
        this.multiplier = multiplier;
        this.buyPrice = price; //This is the Shop price that this item can be bought at.
        // A buy screen carries no sell price, so it is fixed at 0.
        this.sellPrice = 0D;
        this.player = player;
        menuYML = "buy_menu.yml";
        ymlFile.loadYmlFile(menuYML);
        loadMenus();
    }

    public void loadMenu(String shopName, String title, ArrayList<inventoryItem> inventoryItems, Integer lastSlot, Boolean menuPermission, ArrayList<String> outsideRightCMD, ArrayList<String> outsideLeftCMD) {
        this.menu = new Menu(shopName, Main.colorChatReplacer(title), inventoryItems, lastSlot, menuPermission, outsideRightCMD, outsideLeftCMD);
        // Registration only takes effect if the player already has a record in Main.PlayerMenus.
        playerMenu.addPlayerBuyMenu(player, this);
    }
    public inventoryItem addInventoryItem(String name, String itemName, ArrayList<String> description, Material material, Boolean glowing, ArrayList<String> rightCMD, ArrayList<String> leftCMD, Integer inventorySlot, Boolean permission, Double buyPrice, Double sellPrice) {
        // Items built here always get a multiplier of 1, whatever the screen's own multiplier is.
        return new inventoryItem(name, createItem(itemName, description, material, glowing), rightCMD, leftCMD, inventorySlot, permission, buyPrice, sellPrice, 1D, material, itemName);
    }

    public void buyItem(Player player, inventoryItem item, Integer amount) {
        if (amount != null) {
            // Material and unit price are read from the buy menu stored in the player's record,
            // not from item; a null amount skips the purchase.
            ItemStack itemStack = new ItemStack(playerMenu.getPlayerMenuByPlayer(player).getBuyMenu().sellMaterial, amount);
            // The required balance is unit price times amount, for example 2.5 times 4 gives 10.0;
            // when the player cannot cover it, nothing is added.
            if (Main.vault.hasBalance(player, playerMenu.getPlayerMenuByPlayer(player).getBuyMenu().buyPrice * amount)) {
                playerAddItemToInventory(player, itemStack, playerMenu.getPlayerMenuByPlayer(player).getBuyMenu().buyPrice, amount);
            }
        }
    }
}
