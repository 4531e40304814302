/*
 * Builds inventory shop menus from a YAML file, gives each player a permission-filtered copy, and
 * carries out the configured actions when a player clicks. loadMenus and loadFiles read menus and
 * their items into Main.MenuList. playerMenuCreator copies them for each player and stores the
 * result in Main.PlayerMenus through replacePlayerMenu and PlayerMenuVerify. On a click,
 * loadEvents finds the player's menu whose contents match the clicked inventory and hands the
 * command list for that click side to loadMenuItemsEvents, which dispatches commands, messages,
 * menu changes, and purchases or sales paid through Main.vault. The static lists on Main are
 * shared state, and menus must be loaded before player copies are built.
 */
package Me.ObnoTix.MCShopPlus.GUI.Menus;

import Me.ObnoTix.MCShopPlus.Data.ymlFile;
import Me.ObnoTix.MCShopPlus.GUI.Menu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.shop.buyMenu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.shop.sellMenu;
import Me.ObnoTix.MCShopPlus.GUI.commandType;
import Me.ObnoTix.MCShopPlus.GUI.inventoryItem;
import Me.ObnoTix.MCShopPlus.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuExtender {
    /**
     * Name of the loaded yml file whose Menus section loadMenus reads; a subclass sets it before
     * loading, as allMenus does with menus.yml.
     */
    public String menuYML;

    /**
     * Returns true when inv matches, by contents, one of the clicking player's menus, including
     * their current sell or buy menu, and false when it matches none. For a matching menu, the
     * commands of each item similar to the clicked stack run first: the right list for a right
     * click and the left list for a left click. The menu's own lists run only when no item list
     * produced a command. A matching menu returns true even when nothing ran.
     */
    public boolean loadEvents(Player player, Inventory inv, ItemStack clickedItem, ClickType click) {
        if (!Main.PlayerMenus.isEmpty()) {
            for (playerMenu menu : Main.PlayerMenus) {
                if (menu.getPlayer().equals(player)) {
                    ArrayList<Menu> allMenu = new ArrayList<>();
                    allMenu.addAll(menu.getMenus());

                    if (menu.getSellMenu() != null) {
                        allMenu.add(menu.getSellMenu().menu);
                    }
                    if (menu.getBuyMenu() != null) {
                        allMenu.add(menu.getBuyMenu().menu);
                    }
                    for (Menu gm : allMenu) {
                        if (isSameMenu(inv, gm.getInventory())) {
                            // The player's buy or sell menu handles its own clicks, so its
                            // buyItem or sellItem runs.
                            MenuExtender handler = this;
                            if (menu.getSellMenu() != null && gm == menu.getSellMenu().menu) {
                                handler = menu.getSellMenu();
                            }
                            if (menu.getBuyMenu() != null && gm == menu.getBuyMenu().menu) {
                                handler = menu.getBuyMenu();
                            }
                            // Stops at the first item whose list yields a command; a similar item
                            // whose list is empty for this click side falls through to the next
                            // one.
                            for (inventoryItem invItem : gm.getInventoryItems()) {
                                if (invItem.getItemStack().isSimilar(clickedItem)) {
                                    if (click.isRightClick()) {
                                        if (handler.loadMenuEvent(gm, invItem, invItem.getRightCommands(), player, clickedItem)) {
                                            return true;
                                        }
                                    }
                                    if (click.isLeftClick()) {
                                        if (handler.loadMenuEvent(gm, invItem, invItem.getLeftCommands(), player, clickedItem)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                            if (click.isRightClick()) {
                                if (handler.loadMenuEvent(gm, null, gm.getRightCommands(), player, clickedItem)) {
                                    return true;
                                }
                            }
                            if (click.isLeftClick()) {
                                if (handler.loadMenuEvent(gm, null, gm.getLeftCommands(), player, clickedItem)) {
                                    return true;
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * Runs commandList only when menu.commandReader turns it into at least one command for this
     * player, and returns whether it ran. A null invItem marks a menu-level list; otherwise the
     * item must still be similar to the clicked stack. Because this method is private,
     * handler.loadMenuEvent always runs this code, but on the handler instance, so the sellItem
     * and buyItem it reaches are that instance's.
     */
    private boolean loadMenuEvent(Menu menu, inventoryItem invItem, ArrayList<String> commandList, Player player, ItemStack clickedItem) {
        if (!menu.commandReader(commandList, player).isEmpty()) {
            if (invItem == null) {
                loadMenuItemsEvents(commandList, menu, player, null);
                return true;
            } else if (invItem.getItemStack().isSimilar(clickedItem)) {
                loadMenuItemsEvents(commandList, menu, player, invItem);
                return true;
            }
        }
        return false;
    }
    /**
     * Re-reads commandList into a map keyed by commandType, so each type fires at most once per
     * click with a single value. HashMap order decides which type runs first, for instance whether
     * exit comes before or after open_menu. For sell and buy the value must parse as an int,
     * otherwise Integer.parseInt throws NumberFormatException.
     */
    private void loadMenuItemsEvents(ArrayList<String> commandList, Menu menu, Player player, inventoryItem invItem) {
        HashMap<commandType, String> commandMap = menu.commandReader(commandList, player);

        for (commandType command : commandMap.keySet()) {
            if (command.equals(commandType.command)) {
                // Runs with console rights; player_command below runs as the clicking player.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), commandMap.get(command));
            }
            if (command.equals(commandType.player_command)) {
                Bukkit.getServer().dispatchCommand(player, commandMap.get(command));
            }
            if (command.equals(commandType.broadcast)) {
                Bukkit.broadcastMessage(commandMap.get(command));
            }
            if (command.equals(commandType.message)) {
                player.sendMessage(commandMap.get(command));
            }
            if (command.equals(commandType.open_menu)) {
                // Looks the name up among the player's general menus only, not their sell or buy
                // menu.
                player.openInventory(findMenuByString(player, commandMap.get(commandType.open_menu)));
            }
            if (command.equals(commandType.sell)) {
                // Sell and buy read invItem's material and prices, so they belong in item-level
                // lists; menu-level lists pass a null invItem.
                sellItem(player,invItem,Integer.parseInt(commandMap.get(command)));
            }
            if (command.equals(commandType.buy)) {
                buyItem(player,invItem,Integer.parseInt(commandMap.get(command)));
            }
            if (command.equals(commandType.back)) {
                // Reopens the inventory stored as the player's back menu, if their entry has one.
                if (playerMenu.getPlayerMenuByPlayer(player) != null && playerMenu.getPlayerMenuByPlayer(player).getBack() != null) {
                    player.openInventory(playerMenu.getPlayerMenuByPlayer(player).getBack().getInventory());
                }
            }
            // These open a sub-menu for one item, so in menu-level lists, where invItem is null,
            // they are ignored.
            if (invItem != null) {
                if (command.equals(commandType.sell_menu)) {

                    playerMenu.openPlayerSellMenu(player, invItem, menu);
                }
                if (command.equals(commandType.buy_menu)) {
                    playerMenu.openPlayerBuyMenu(player, invItem, menu);
                }
            }
            if (command.equals(commandType.exit)){
                player.closeInventory();
            }
        }

    }
    //*********************************************************AUTO SALE*****************************************************************
    public void sellItem(Player player, inventoryItem invItem, Integer amount) {
        // A null amount does nothing. The stack carries only the material, and isSimilar also
        // compares item meta, so renamed or enchanted copies of that material are not taken. The
        // returned success flag is not used.
        if (amount != null) {
            ItemStack itemStack = new ItemStack(invItem.getSellMaterial(),amount);
            playerRemoveItemFromInventory(player,itemStack,amount,invItem.getSellPrice());
        }
    }
    //*********************************************************AUTO BUY*****************************************************************
    public void buyItem(Player player, inventoryItem invItem, Integer amount) {
        if (amount != null) {
            ItemStack itemStack = new ItemStack(invItem.getSellMaterial(),amount);
            // The balance check covers the whole cost before playerAddItemToInventory, which takes
            // the money itself. The buy price is unboxed here, so the item must have one.
            if (Main.vault.hasBalance(player,invItem.getBuyPrice() * amount)) {
                playerAddItemToInventory(player,itemStack,invItem.getBuyPrice(),amount);
            }
        }
    }
    /**
     * Scans the storage slots (not armour or off hand, where addItem places nothing) in order and
     * stops at the first one that can take the items. Money (price × amount, e.g. 2.5 × 16 = 40)
     * is charged only then, so nothing is charged when false is returned; what addItem finds no
     * room for is refunded.
     */
    public boolean playerAddItemToInventory(Player player, ItemStack itemStack, Double buyPrice, Integer buyAmount) {
        for (int i = 0; i < player.getInventory().getStorageContents().length; i++) {
            // The first slot that is empty, or that holds a similar stack able to take the items,
            // decides the outcome. A similar stack that would overflow while no slot is empty is
            // skipped, as is any slot whose withdrawal fails, and the scan goes on.
            if (player.getInventory().getItem(i) != null) {
                if (player.getInventory().getItem(i).isSimilar(itemStack)) {
                    // Overflow example: a slot holds 60 of an item that stacks to 64 and 10 are
                    // bought. The slot is topped up to 64 (fillAmount 4) and the other 6 go through
                    // addItem. This path needs an empty slot somewhere.
                    if (player.getInventory().getItem(i).getAmount() + buyAmount > player.getInventory().getItem(i).getMaxStackSize()) {
                        if (playerHasEmptySlot(player)) {
                            if (Main.vault.takeMoney(player,buyPrice*buyAmount).transactionSuccess()) {
                                int fillAmount = player.getInventory().getItem(i).getMaxStackSize() - player.getInventory().getItem(i).getAmount();
                                player.getInventory().getItem(i).setAmount(player.getInventory().getItem(i).getMaxStackSize());

                                // Mutates the caller's stack, so its amount no longer equals
                                // buyAmount afterwards.
                                itemStack.setAmount(buyAmount - fillAmount);
                                // addItem returns what it could not place; each leftover stack is
                                // refunded at the unit price, e.g. 3 left at 2.5 gives back 7.5.
                                for (ItemStack leftover : player.getInventory().addItem(itemStack).values()) {
                                    Main.vault.addMoney(player,buyPrice*leftover.getAmount());
                                }
                                return true;
                            }
                        }
                    }
                    else {
                        if (Main.vault.takeMoney(player,buyPrice*buyAmount).transactionSuccess()) {
                            player.getInventory().getItem(i).setAmount(player.getInventory().getItem(i).getAmount() + buyAmount);
                            return true;
                        }
                    }
                }
            } else {
                // An empty slot was reached first in the scan, so the whole purchase goes through
                // addItem, which decides where the items land.
                if (Main.vault.takeMoney(player,buyPrice*buyAmount).transactionSuccess()) {
                    for (ItemStack leftover : player.getInventory().addItem(itemStack).values()) {
                        Main.vault.addMoney(player,buyPrice*leftover.getAmount());
                    }
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Sells from one slot only: the first slot, armour and off hand included, whose similar stack
     * holds at least sellAmount. Payment of sellPrice × sellAmount is made first, and the items
     * are removed only if it succeeds. Stacks are not combined, so stacks of 10 and 10 cannot
     * cover a sale of 16 and false is returned. A slot of 20 selling 16 at 1.5 pays 24 and leaves
     * 4.
     */
    public boolean playerRemoveItemFromInventory(Player player, ItemStack itemStack, Integer sellAmount, Double sellPrice) {
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            if (player.getInventory().getItem(i) != null) {
                if (player.getInventory().getItem(i).isSimilar(itemStack)) {
                    if (player.getInventory().getItem(i).getAmount() >= sellAmount) {
                        if (Main.vault.addMoney(player,sellPrice*sellAmount).transactionSuccess()) {
                            player.getInventory().getItem(i).setAmount(player.getInventory().getItem(i).getAmount() - sellAmount);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    /**
     * True if any storage slot is empty.
     */
    private boolean playerHasEmptySlot(Player player) {
        for (int i = 0; i < player.getInventory().getStorageContents().length; i++) {
            if (player.getInventory().getItem(i) == null) {
                return true;
            }
        }
        return false;
    }
    /**
     * Builds a one-item display stack whose name and each lore line pass through
     * Main.colorChatReplacer. With enchant set, a level-1 Luck enchantment, added ignoring level
     * limits, gives the enchantment glint, while HIDE_ENCHANTS keeps it out of the tooltip.
     */
    public ItemStack createItem(String name, ArrayList<String> description, Material material, boolean enchant) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Main.colorChatReplacer(name));
        ArrayList<String> lore = new ArrayList<>();
        for (String line : description) {
            lore.add(Main.colorChatReplacer(line));
        }
        if (enchant) {
            meta.addEnchant(Enchantment.LUCK, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
    /**
     * Returns the inventory of the first of the player's general menus with exactly that name, or
     * null when none has it. The player must already have an entry in Main.PlayerMenus.
     */
    public Inventory findMenuByString(Player player, String name) {
        for (Menu menu : playerMenu.getPlayerMenuByPlayer(player).getMenus()) {
            if (menu.getName().equals(name)) return menu.getInventory();
        }
        return null;
    }
    /**
     * Builds the player's own menu set from Main.MenuList. A menu needing permission is kept only
     * if the player has MCSP.<menu name>, and each kept menu gets an inventory holding only the
     * items the player may see. Nothing is stored when Main.MenuList is empty, so loadMenus must
     * run first.
     */
    public void playerMenuCreator(Player player) {
        ArrayList<Menu> allowedMenus = new ArrayList<>();
        if (!Main.MenuList.isEmpty()) {
            for (Menu menu : Main.MenuList) {
                // A copy of the Main.MenuList entry, so setInventory gives only this player's
                // menu the inventory filtered for them.
                Menu tempMenu = new Menu(menu.getName(), menu.getTitle(), menu.getInventoryItems(), menu.getInventory().getSize() - 1, menu.isPermission(), menu.getRightCommands(), menu.getLeftCommands());
                if (tempMenu.isPermission()) {
                    if (playerHasMenuPermission(player, tempMenu)) {
                        tempMenu.setInventory(inventoryWithPermission(player, tempMenu));
                        allowedMenus.add(tempMenu);
                    }
                } else {
                    tempMenu.setInventory(inventoryWithPermission(player, tempMenu));
                    allowedMenus.add(tempMenu);
                }
            }
            replacePlayerMenu(player, allowedMenus);
        }
    }
    /**
     * Creates the player's entry on first use; an existing entry is updated in place by
     * PlayerMenuVerify, so its sell and buy menus stay.
     */
    public void replacePlayerMenu(Player player, ArrayList<Menu> Menus) {
        playerMenu newPlayerMenu = new playerMenu(player, Menus,null);
        if (!Main.PlayerMenus.isEmpty()) {
            if (playerMenu.getPlayerMenuByPlayer(player) != null) {
                PlayerMenuVerify(player, Menus);
            } else {
                Main.PlayerMenus.add(newPlayerMenu);
            }
        } else {
            Main.PlayerMenus.add(newPlayerMenu);
        }
    }
    /**
     * Drops the player's whole entry, sell and buy menus included, if there is one.
     */
    public void playerMenuRemover(Player player) {
        if (!Main.PlayerMenus.isEmpty()) {
            if (playerMenu.getPlayerMenuByPlayer(player) != null) {
                Main.PlayerMenus.remove(playerMenu.getPlayerMenuByPlayer(player));
            }
        }
    }
    /**
     * Expects the player to have an entry. When the new list equals the stored one by Menu.equals,
     * menus matched by name and title whose contents differ are swapped in at the same index.
     * ArrayList.set is not a structural change, so doing this while iterating the same list does
     * not throw ConcurrentModificationException.
     */
    public void PlayerMenuVerify(Player player, ArrayList<Menu> menuList) {
        if (!Main.PlayerMenus.isEmpty()) {
            if (menuList.equals(playerMenu.getPlayerMenuByPlayer(player).getMenus())) {
                for (Menu gmPlayer : playerMenu.getPlayerMenuByPlayer(player).getMenus()) {
                    for (Menu gm : menuList) {
                        if (gmPlayer.getName().equals(gm.getName())) {
                            if (gmPlayer.getTitle().equals(gm.getTitle())) {
                                if (!isSameMenu(gm.getInventory(), gmPlayer.getInventory())) {
                                    // Closed before the swap, while the stored inventory still
                                    // matches what the player sees.
                                    closeOpenMenu(player, gmPlayer);
                                    playerMenu.getPlayerMenuByPlayer(player).getMenus().set(playerMenu.getPlayerMenuByPlayer(player).getMenus().indexOf(gmPlayer), gm);
                                }
                            }
                        }
                    }
                }
            } else {
                // A changed menu list replaces the stored one; an open menu that is gone or
                // changed is closed first.
                for (Menu gmPlayer : playerMenu.getPlayerMenuByPlayer(player).getMenus()) {
                    int index = menuList.indexOf(gmPlayer);
                    if (index < 0 || !isSameMenu(menuList.get(index).getInventory(), gmPlayer.getInventory())) {
                        closeOpenMenu(player, gmPlayer);
                    }
                }
                playerMenu.getPlayerMenuByPlayer(player).setMenus(menuList);
            }
        }
    }
    /**
     * Compares contents rather than identity, so another inventory with the same items in the same
     * slots also matches. As item-less inventories never match, clicks on a menu with no items are
     * not handled, and closeOpenMenu never closes such a menu.
     */
    public boolean isSameMenu(Inventory menu1, Inventory menu2) {
        // Inventories with no slots, of different sizes or with no items never count as the same;
        // otherwise every slot must hold a similar item or be empty in both.
        boolean same = false;
        if (menu1.getContents().length > 0 && menu1.getContents().length == menu2.getContents().length) {
            for (int i = 0; i < menu1.getContents().length; i++) {
                if (menu1.getItem(i) == null) {
                    if (menu2.getItem(i) != null) {
                        return false;
                    }
                } else {
                    if (menu2.getItem(i) == null || !menu1.getItem(i).isSimilar(menu2.getItem(i))) {
                        return false;
                    }
                    same = true;
                }
            }
        }
        return same;
    }
    /**
     * Rebuilds the menus of every online player, for use after Main.MenuList has been refilled.
     */
    public void PlayerMenuCreateOnReload() {
        if (!Bukkit.getOnlinePlayers().isEmpty()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                playerMenuCreator(player);
            }
        }
    }
    /**
     * Empties the four shared lists on Main, including the loaded yml files, so loadMenus has
     * nothing to read until files are added again.
     */
    public void PlayerMenuDeleteOnReload() {
        if (Main.MenuList != null) {
            Main.MenuList.clear();
        }
        if (Main.PlayerMenus != null) {
            Main.PlayerMenus.clear();
        }
        if (Main.MenusArray != null) {
            Main.MenusArray.clear();
        }
        if (Main.ymlFiles != null) {
            Main.ymlFiles.clear();
        }

    }
    /**
     * Menus without the permission flag are open to all; others need MCSP.<menu name>, e.g.
     * MCSP.Shop.
     */
    public boolean playerHasMenuPermission(Player player, Menu menu) {
        if (menu.isPermission()) {
            return player.hasPermission("MCSP." + menu.getName());
        }
        return true;
    }
    /**
     * Builds a fresh inventory with no holder, with the menu's size and title, and puts each item
     * the player may see at its slot. A flagged item needs MCSHP.<menu>.<item>, e.g.
     * MCSHP.Shop.Diamond. When two items share a slot, the later one stays.
     */
    public Inventory inventoryWithPermission(Player player, Menu menu) {
        Inventory playerInventory = Bukkit.createInventory(null, menu.getInventory().getSize(), menu.getTitle());
        for (inventoryItem invenItem : menu.getInventoryItems()) {
            if (invenItem.isPermission()) {
                if (player.hasPermission("MCSHP." + menu.getName() + "." + invenItem.getName())) {
                    playerInventory.setItem(invenItem.getSlot(), invenItem.getItemStack());
                }
            } else {
                playerInventory.setItem(invenItem.getSlot(), invenItem.getItemStack());
            }
        }
        return playerInventory;
    }

    /**
     * Order matters: player copies are built from Main.MenuList, which loadMenus fills first.
     */
    public void reloadMenus() {
        loadMenus();
        PlayerMenuCreateOnReload();
    }
    /**
     * Closes each online player's view if it shows one of their menus, their sell menu or their
     * buy menu. Each online player must have an entry in Main.PlayerMenus.
     */
    public void closeOpenMenus() {
        if (!Main.PlayerMenus.isEmpty() && !Bukkit.getOnlinePlayers().isEmpty()) {
            for (Player oplayer : Bukkit.getOnlinePlayers()) {
                for (Menu menu : playerMenu.getPlayerMenuByPlayer(oplayer).getMenus()) {
                    closeOpenMenu(oplayer, menu);
                }
                if (playerMenu.getPlayerMenuByPlayer(oplayer).getSellMenu() != null) {
                    closeOpenMenu(oplayer, playerMenu.getPlayerMenuByPlayer(oplayer).getSellMenu().menu);
                }
                if (playerMenu.getPlayerMenuByPlayer(oplayer).getBuyMenu() != null) {
                    closeOpenMenu(oplayer, playerMenu.getPlayerMenuByPlayer(oplayer).getBuyMenu().menu);
                }
            }
        }
    }
    /**
     * Closes the view only when its top inventory matches gmPlayer by isSameMenu, and only for a
     * player with an entry.
     */
    public void closeOpenMenu(Player player, Menu gmPlayer) {
        if (!Main.PlayerMenus.isEmpty() && playerMenu.getPlayerMenuByPlayer(player) != null) {
            if (player.getOpenInventory() != null && gmPlayer != null) {
                if (isSameMenu(gmPlayer.getInventory(), player.getOpenInventory().getTopInventory())) {
                    player.closeInventory();
                    return;
                }
            }
        }
    }
    /**
     * Reads each loaded file named menuYML and loads every direct child of its Menus section as a
     * menu named by its key, e.g. Menus.Shop becomes Shop. The file must have a Menus section,
     * because its keys are read without a check.
     */
    public void loadMenus() {
        if (!Main.ymlFiles.isEmpty()) {
            for (ymlFile file : Main.ymlFiles) {
                if (file.getFileName().equals(menuYML)) {
                    ConfigurationSection items = file.getFileConfig().getConfigurationSection("Menus");
                    for (String name : items.getKeys(false)) {
                        loadFiles(file, "Menus." + name, name);
                    }
                }
            }
        }
    }
    /**
     * Adds the menu with its title coloured, unless Main.MenuList already holds one equal by
     * Menu.equals, so reloading does not duplicate it.
     */
    public void loadMenu(String name, String MenuTitle, ArrayList<inventoryItem> inventoryItems, Integer lastItemSlot, Boolean Permission, ArrayList<String> rightCMD, ArrayList<String> leftCMD) {
        Menu menu = new Menu(name, Main.colorChatReplacer(MenuTitle), inventoryItems, lastItemSlot, Permission,rightCMD,leftCMD);
        if (Main.MenuList.isEmpty()) {
            Main.MenuList.add(menu);
        } else {
            if (!Main.MenuList.contains(menu)) {
                Main.MenuList.add(menu);
            }
        }
    }
    /**
     * Reads one menu at path config, or at the root when config is null. The menu is stored only
     * when it has both a Title and an Items section. Items are read in the order getKeys returns
     * them, and a missing or unknown Material stops the loop, keeping the items read before it.
     * The slot from the last pass, e.g. 10 in getItemSlot's example, goes to loadMenu as the last
     * item slot, or null if Items has no keys.
     */
    public void loadFiles(ymlFile file, String config, String configSimple) {
        String configComplex = "";
        if (configSimple == null) {
            configSimple = getMenuName(file,configComplex);
        }
        if (config != null) {
            configComplex = config + ".";
        }
        String MenuTitle = getMenuTitle(file,configComplex);
        Boolean Permission= isMenuPermission(file, configComplex);
        ArrayList<String> leftCMD = getMenuLeftCommands(file,configComplex);
        ArrayList<String> rightCMD = getMenuRightCommands(file,configComplex);
        if (MenuTitle != null) {
            if (configSimple != null && file.getFileConfig().get(configComplex + "Items") != null) {
                ConfigurationSection items = file.getFileConfig().getConfigurationSection(configComplex + "Items");
                Integer inventorySlot = null;
                ArrayList<inventoryItem> inventoryItems = new ArrayList<>();
                for (String name : items.getKeys(false)) {
                    String itemName = getItemName(file,name,configComplex);
                    Boolean permission = isPermission(file,name,configComplex);
                    Boolean enchant = isGlowing(file,name,configComplex);
                    Double buyPrice = getBuyPrice(file,name,configComplex);
                    Double sellPrice = getSellPrice(file,name,configComplex);
                    // this is passed so that a sellMenu or buyMenu can put its own item name into
                    // [name].
                    ArrayList<String> description = getDescription(file,name,configComplex, itemName,this);
                    ArrayList<String> itemleftCMD = getLeftCommands(file,name,configComplex);
                    ArrayList<String> itemrightCMD = getRightCommands(file,name,configComplex);
                    Material material = getItemMaterial(file,name,configComplex);
                    inventorySlot = getItemSlot(file, name, inventorySlot, configComplex);
                    if (material == null) {
                        break;
                    }
                    inventoryItems.add(addInventoryItem(name, itemName, description, material, enchant, itemrightCMD, itemleftCMD, inventorySlot, permission, buyPrice, sellPrice));
                }
                loadMenu(configSimple, MenuTitle, inventoryItems, inventorySlot,Permission,rightCMD,leftCMD);
            }
        }
    }
    /**
     * createItem builds the stack from the display name, description, material and glow flag; the
     * other values are stored on the inventoryItem as given.
     */
    public inventoryItem addInventoryItem(String name, String itemName, ArrayList<String> description, Material material, Boolean enchant, ArrayList<String> rightCMD, ArrayList<String> leftCMD, Integer inventorySlot, Boolean permission, Double buyPrice, Double sellPrice) {
        return new inventoryItem(name, createItem(itemName, description, material, enchant), rightCMD, leftCMD, inventorySlot, permission, buyPrice, sellPrice,1D,material,itemName);
    }
    public String getMenuName(ymlFile file,String configComplex) {
        return configComplex;
    }
    /**
     * Null when absent, which makes loadFiles skip the menu.
     */
    public String getMenuTitle(ymlFile file, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Title") != null) {
            return file.getFileConfig().getString(configComplex + "Title");
        }
        return null;
    }
    /**
     * Defaults to false, so a menu without the key needs no permission.
     */
    public Boolean isMenuPermission(ymlFile file,String configComplex) {
        if (file.getFileConfig().get(configComplex + "Permission") != null) {
            return file.getFileConfig().getBoolean(configComplex + "Permission");
        } else {
            return false;
        }
    }
    /**
     * An absent Events.Right key gives an empty list.
     */
    public ArrayList<String> getMenuRightCommands(ymlFile file, String configComplex) {
        ArrayList<String> events = new ArrayList<>();
        if (file.getFileConfig().get(configComplex + "Events.Right") != null) {
            List<String> commands = file.getFileConfig().getList(configComplex + "Events.Right");

            events.addAll(commands);
        }
        return events;
    }
    public ArrayList<String> getMenuLeftCommands(ymlFile file, String configComplex) {
        ArrayList<String> events = new ArrayList<>();
        if (file.getFileConfig().get(configComplex + "Events.Left") != null) {
            List<String> commands = file.getFileConfig().getList(configComplex + "Events.Left");
            events.addAll(commands);
        }
        return events;
    }
    public String getItemName(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Name") != null) {
            return file.getFileConfig().getString(configComplex + "Items." + name + ".Name");
        }
        return null;
    }
    /**
     * Material.matchMaterial returns null for a name it does not know, which, like a missing key,
     * ends item loading in loadFiles.
     */
    public Material getItemMaterial(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Material") != null) {
            return Material.matchMaterial(file.getFileConfig().getString(configComplex + "Items." + name + ".Material"));
        }
        return null;
    }
    /**
     * Null rather than 0 when the key is absent.
     */
    public Double getBuyPrice(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Buy Price") != null) {
            return file.getFileConfig().getDouble(configComplex + "Items." + name + ".Buy Price");
        }
        return null;
    }
    public Double getSellPrice(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Sell Price") != null) {
            return file.getFileConfig().getDouble(configComplex + "Items." + name + ".Sell Price");
        }
        return null;
    }
    public Boolean isPermission(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Permission") != null) {
            return file.getFileConfig().getBoolean(configComplex + "Items." + name + ".Permission");
        }
        return false;
    }
    public Boolean isGlowing(ymlFile file, String name, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Glowing") != null) {
            return file.getFileConfig().getBoolean(configComplex + "Items." + name + ".Glowing");
        }
        return false;
    }
    public ArrayList<String> getRightCommands(ymlFile file, String name, String configComplex) {
        ArrayList<String> events = new ArrayList<>();
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Events.Right") != null) {
            List<String> commands = file.getFileConfig().getList(configComplex + "Items." + name + ".Events.Right");

            events.addAll(commands);
        }
        return events;
    }
    public ArrayList<String> getLeftCommands(ymlFile file, String name, String configComplex) {
        ArrayList<String> events = new ArrayList<>();
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Events.Left") != null) {
            List<String> commands = file.getFileConfig().getList(configComplex + "Items." + name + ".Events.Left");
            events.addAll(commands);
        }
        return events;
    }
    /**
     * Colours each line, then fills [name]. A sellMenu or buyMenu uses its own ItemName and leaves
     * the tag when that is null; any other caller uses the item's Name. A line whose replacement
     * is null, as when the item has no Name, makes replace throw NullPointerException, and the
     * catch drops only that line.
     */
    public ArrayList<String> getDescription(ymlFile file, String name, String configComplex,String ItemName,MenuExtender me) {
        ArrayList<String> description = new ArrayList<>();
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Description") != null) {
            List<String> lines = file.getFileConfig().getList(configComplex + "Items." + name + ".Description");

            for (String s : lines) {
                try {
                    s = Main.colorChatReplacer(s);
                    if (s.contains("[name]")) {
                        if (me instanceof sellMenu) {
                            sellMenu sm = (sellMenu) me;
                            if (sm.ItemName != null) {
                                s = s.replace("[name]", sm.ItemName);
                            }
                        } else if (me instanceof buyMenu) {
                            buyMenu bm = (buyMenu) me;
                            if (bm.ItemName != null) {
                                s = s.replace("[name]", bm.ItemName);
                            }
                        } else {
                            s = s.replace("[name]", ItemName);
                        }
                    }
                    description.add(s);
                } catch (java.lang.NullPointerException ex) {
                }
            }
        }
        return description;
    }
    /**
     * An explicit Slot wins; otherwise the item takes the slot after the previous one, starting at
     * 0. For items A without Slot, B with Slot 9 and C without, the slots are 0, 9 and 10.
     */
    public Integer getItemSlot(ymlFile file, String name, Integer inventorySlot, String configComplex) {
        if (file.getFileConfig().get(configComplex + "Items." + name + ".Slot") != null) {
            inventorySlot = file.getFileConfig().getInt(configComplex + "Items." + name + ".Slot");
        } else {
            if (inventorySlot != null) {
                inventorySlot++;
            } else {
                inventorySlot = 0;
            }
        }
        return inventorySlot;
    }
}
