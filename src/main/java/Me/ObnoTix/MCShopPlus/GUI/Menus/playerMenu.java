/*
 * Tracks, per player, the buy and sell screens currently built for them, plus a back and a forward
 * menu, and keeps every record in the shared list Main.PlayerMenus. Each static helper first finds
 * the player's record by scanning that list and does nothing when there is none, so a record must
 * already be in the list before any open, add or remove call has effect. Opening a screen builds a
 * fresh buy or sell menu from an inventoryItem's price, multiplier, material and name. It stores
 * that menu in the record, shows its inventory and then remembers which menu to go back to.
 */
package Me.ObnoTix.MCShopPlus.GUI.Menus;

import Me.ObnoTix.MCShopPlus.GUI.Menu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.shop.buyMenu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.shop.sellMenu;
import Me.ObnoTix.MCShopPlus.GUI.inventoryItem;
import Me.ObnoTix.MCShopPlus.Main;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class playerMenu {
    private Player player;
    /**
     * Menu list handed in at construction; the static helpers below never read or change it.
     */
    private ArrayList<Menu> menus;
    private sellMenu sellMenu;
    private buyMenu buyMenu;
    /**
     * Menu to return to, recorded by the open helpers after they show a buy or sell screen.
     */
    private Menu back;
    private Menu forward;

    public playerMenu(Player player, ArrayList<Menu> playerMenus, sellMenu sellMenu) {
        this.player = player;
        this.menus = playerMenus;
        this.sellMenu = sellMenu;
    }

    /**
     * Linear scan that returns the first record whose Player equals the given one, or null when
     * the list is empty or has no match; the helpers in this class check for null before
     * dereferencing the result.
     */
    public static playerMenu getPlayerMenuByPlayer(Player player) {
        if (!Main.PlayerMenus.isEmpty()) {
            for (playerMenu playerMenu : Main.PlayerMenus) {
                if (playerMenu.getPlayer().equals(player)) {
                    return playerMenu;
                }
            }
        }
        return null;
    }

    public static void openPlayerSellMenu(Player player, inventoryItem item, Menu back) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null) {
            // Only the item's sell price is passed, so the new sell menu's buyPrice is 0; any
            // previous sell menu in the record is replaced.
            sellMenu sellMenu = new sellMenu(player, item.getSellPrice(), item.getMultiplier(), item.getItemStack().getType(), item.getItemName());
            playerMenu.setSellMenu(sellMenu);
            player.openInventory(playerMenu.getSellMenu().menu.getInventory());
            // The back menu is set only after the inventory has been opened, and only when the
            // player has a record.
            playerMenu.setBack(back);
        }
    }

    public static void openPlayerBuyMenu(Player player, inventoryItem item, Menu back) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null) {
            // Same path as the sell screen, but it passes the item's buy price and stores the
            // result as the record's buy menu.
            buyMenu buyMenu = new buyMenu(player, item.getBuyPrice(), item.getMultiplier(), item.getItemStack().getType(), item.getItemName());
            playerMenu.setBuyMenu(buyMenu);
            player.openInventory(playerMenu.getBuyMenu().menu.getInventory());
            playerMenu.setBack(back);
        }
    }

    public static void addPlayerBuyMenu(Player player, buyMenu menu) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null) {
            playerMenu.setBuyMenu(menu);
            updatePlayerMenu(player, playerMenu);
        }
    }
    /**
     * The buy menu is cleared only when one is set, so a second call in a row does nothing.
     */
    public static void removePlayerBuyMenu(Player player) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null && playerMenu.getBuyMenu() != null) {
            playerMenu.setBuyMenu(null);
            updatePlayerMenu(player, playerMenu);
        }
    }
    public static void addPlayerSellMenu(Player player, sellMenu menu) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null) {
            playerMenu.setSellMenu(menu);
            updatePlayerMenu(player, playerMenu);
        }
    }

    /**
     * Same guard as for the buy menu: nothing happens when no sell menu is set.
     */
    public static void removePlayerSellMenu(Player player) {
        playerMenu playerMenu = getPlayerMenuByPlayer(player);
        if (playerMenu != null && playerMenu.getSellMenu() != null) {
            playerMenu.setSellMenu(null);
            updatePlayerMenu(player, playerMenu);
        }
    }

    /**
     * Looks up the player's current record and overwrites that slot of Main.PlayerMenus with the
     * given record; when the player has no record the list is left as it is, and nothing is
     * appended.
     */
    public static void updatePlayerMenu(Player player, playerMenu playerMenu) {
        playerMenu oldPlayerMenu = getPlayerMenuByPlayer(player);
        if (!Main.PlayerMenus.isEmpty() && Main.PlayerMenus.contains(oldPlayerMenu)) {
            Main.PlayerMenus.set(Main.PlayerMenus.indexOf(oldPlayerMenu), playerMenu);
        }
    }

    public Player getPlayer() {
        return player;
    }

    public ArrayList<Menu> getMenus() {
        return this.menus;
    }

    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    public sellMenu getSellMenu() {
        return this.sellMenu;
    }

    public void setSellMenu(sellMenu sellMenu) {
        this.sellMenu = sellMenu;
    }

    public Menu getBack() {
        return this.back;
    }

    public void setBack(Menu back) {
        this.back = back;
    }

    public Menu getForward() {
        return this.forward;
    }

    public void setForward(Menu forward) {
        this.forward = forward;
    }

    public buyMenu getBuyMenu() {
        return this.buyMenu;
    }

    public void setBuyMenu(buyMenu buyMenu) {
        this.buyMenu = buyMenu;
    }
}
