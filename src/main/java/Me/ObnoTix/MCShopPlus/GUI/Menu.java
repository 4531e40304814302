/*
 * Holds one configured menu: its name, title, permission flag, item list, right and left command
 * lists, and a Bukkit inventory that the constructor builds once. The constructor derives the
 * inventory size from the last slot number, then fills the inventory from the items. commandReader
 * turns a list of tagged command lines into a map keyed by commandType, after substituting the
 * player name and colour codes. Equality and hashing depend only on name and title.
 */
package Me.ObnoTix.MCShopPlus.GUI;

import Me.ObnoTix.MCShopPlus.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Menu {

    private final String Name;
    private final String Title;
    private final Integer size;
    private final boolean Permission;
    private final ArrayList<inventoryItem> inventoryItems;
    private ArrayList<String> rightCommands;
    private ArrayList<String> leftCommands;
    private Inventory inventory;

    public Menu(String Name, String Title, ArrayList<inventoryItem> inventoryItems, Integer lastSlotNumber, boolean Permission, ArrayList<String> rightCommands, ArrayList<String> leftCommands) {
        this.Permission = Permission;
        this.Name = Name;
        this.Title = Title;
        this.inventoryItems = inventoryItems;
        // size has to be set before createMenu, which reads it.
        this.size = determineSize(lastSlotNumber);
        this.rightCommands = rightCommands;
        this.leftCommands = leftCommands;
        createMenu();
    }

    private void createMenu() {
        Inventory inventory = Bukkit.createInventory(null, size, this.Title);
        if (!inventoryItems.isEmpty()) {
            // inventoryItems must be non-null, and each item needs a non-null slot. When two items
            // share a slot, the later one in the list wins.
            for (inventoryItem item : this.inventoryItems) {
                inventory.setItem(item.getSlot(), item.getItemStack());
            }
        }
        this.inventory = inventory;
    }

    /**
     * Rounds a last slot index up to whole rows of 9. For example, slot 20 gives 27 (three rows),
     * and null or 0 to 8 gives 9. Any value outside 0 to 53 is returned unchanged, so 60 gives 60.
     */
    private Integer determineSize(Integer lastSlotNumber) {
        if (lastSlotNumber == null) {
            return 9;
        }
        if (lastSlotNumber >= 0 && lastSlotNumber <= 8) {
            return 9;
        } else if (lastSlotNumber >= 9 && lastSlotNumber <= 17) {
            return 18;
        } else if (lastSlotNumber >= 18 && lastSlotNumber <= 26) {
            return 27;
        } else if (lastSlotNumber >= 27 && lastSlotNumber <= 35) {
            return 36;
        } else if (lastSlotNumber >= 36 && lastSlotNumber <= 44) {
            return 45;
        } else if (lastSlotNumber >= 45 && lastSlotNumber <= 53) {
            return 54;
        } else {
            return lastSlotNumber;
        }
    }

    /**
     * An empty list gives an empty map, and a line with no tag adds nothing. Because put replaces
     * existing keys, a later line with the same tag overwrites an earlier one.
     */
    public HashMap<commandType, String> commandReader(ArrayList<String> commands, Player player) {
        HashMap<commandType, String> commandMap = new HashMap<>();
        if (!commands.isEmpty()) {
            for (String s : commands) {
                if (s.contains("[player]")) {
                    s = s.replace("[player]", player.getName());
                }
                s = Main.colorChatReplacer(s);
                String t = s;

                // Colour codes apply to the whole line first, so every stored value is coloured.
                // Matching tests t, and each stored value is cut from s, with leading spaces kept.
                // After a match, t becomes s minus that tag, so the later checks on the same line
                // test that string.
                if (t.contains("[command]")) {
                    // Example: for a player named p1, the line "[message] Hi [player]" becomes
                    // "[message] Hi p1", and " Hi p1" is stored under message.
                    t = s.replace("[command]", "");
                    commandMap.put(commandType.command, t);
                }
                if (t.contains("[message]")) {
                    t = s.replace("[message]", "");
                    commandMap.put(commandType.message, t);
                }
                if (t.contains("[broadcast]")) {
                    t = s.replace("[broadcast]", "");
                    commandMap.put(commandType.broadcast, t);
                }
                if (t.contains("[open_menu]")) {
                    t = s.replace("[open_menu]", "");
                    commandMap.put(commandType.open_menu, t);
                }
                // Example: with "[buy][sell]", t becomes "[sell]" and is stored under buy. The
                // sell check then matches t, so "[buy]" is stored under sell.
                if (t.contains("[buy]")) {
                    t = s.replace("[buy]", "");
                    commandMap.put(commandType.buy, t);
                }
                if (t.contains("[sell]")) {
                    t = s.replace("[sell]", "");
                    commandMap.put(commandType.sell, t);
                }
                if (t.contains("[buy_menu]")) {
                    t = s.replace("[buy_menu]", "");
                    commandMap.put(commandType.buy_menu, t);
                }
                if (t.contains("[sell_menu]")) {
                    t = s.replace("[sell_menu]", "");
                    commandMap.put(commandType.sell_menu, t);
                }
                if (t.contains("[buy_all]")) {
                    // For buy_all, sell_all, back and exit, the tag is replaced by its bare word
                    // instead of being removed, so "[exit]" alone stores "exit".
                    t = s.replace("[buy_all]", "buy_all");
                    commandMap.put(commandType.buy_all, t);
                }
                if (t.contains("[sell_all]")) {
                    t = s.replace("[sell_all]", "sell_all");
                    commandMap.put(commandType.sell_all, t);
                }
                if (t.contains("[back]")) {
                    t = s.replace("[back]", "back");
                    commandMap.put(commandType.back, t);
                }
                if (t.contains("[exit]")) {
                    t = s.replace("[exit]", "exit");
                    commandMap.put(commandType.exit, t);
                }
                if (t.contains("[player_command]")) {
                    t = s.replace("[player_command]", "");
                    commandMap.put(commandType.player_command, t);
                }
            }
        }
        return commandMap;
    }

    /**
     * Two menus are the same menu when Name and Title are equal, whatever their inventories.
     */
    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof test and returns false.
        if (!(other instanceof Menu)) {
            return false;
        }
        Menu menu = (Menu) other;
        return Objects.equals(Name, menu.Name) && Objects.equals(Title, menu.Title);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal menus hash alike.
        return Objects.hash(Name, Title);
    }

    public String getName() {
        return Name;
    }

    /**
     * This and the list getters return the stored references themselves, and setInventory replaces
     * the inventory that was built in the constructor.
     */
    public Inventory getInventory() {
        return this.inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public ArrayList<inventoryItem> getInventoryItems() {
        return inventoryItems;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isPermission() {
        return Permission;
    }

    public ArrayList<String> getRightCommands() {
        return rightCommands;
    }

    public ArrayList<String> getLeftCommands() {
        return leftCommands;
    }
}
