package Me.ObnoTix.MCShopPlus;

import Me.ObnoTix.MCShopPlus.Data.vaultHook;
import Me.ObnoTix.MCShopPlus.Data.ymlFile;
import Me.ObnoTix.MCShopPlus.Events.EventHandle;
import Me.ObnoTix.MCShopPlus.GUI.Menu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.MenuExtender;
import Me.ObnoTix.MCShopPlus.GUI.Menus.allMenus;
import Me.ObnoTix.MCShopPlus.GUI.Menus.playerMenu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.shop.shopMenu;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: loads menus.yml and shop_menu.yml into menu extenders, hooks Vault's economy,
 * keeps every online player's menus up to date and opens them with /mcsp <menu>.
 */
public class Main extends JavaPlugin {
    public static ArrayList<ymlFile> ymlFiles = new ArrayList<>();
    public static ArrayList<MenuExtender> MenusArray = new ArrayList<>();
    public static ArrayList<Menu> MenuList = new ArrayList<>();
    public static ArrayList<playerMenu> PlayerMenus = new ArrayList<>();
    public static vaultHook vault;

    @Override
    public void onEnable() {
        // The buy and sell menus load their files again each time one opens; loading them here
        // writes their defaults at start.
        ymlFile.loadYmlFile("buy_menu.yml");
        ymlFile.loadYmlFile("sell_menu.yml");
        MenusArray.add(new allMenus());
        MenusArray.add(new shopMenu());
        getServer().getPluginManager().registerEvents(new EventHandle(), this);
        vault = new vaultHook(getServer().getServicesManager().load(Economy.class));
        EventHandle.PlayerMenuChangeListener();
        // shopMenu loads its menu when built; allMenus loads menus.yml here, then every online
        // player's menus are built.
        MenusArray.get(0).reloadMenus();
    }

    /**
     * Closes the plug-in's open menus and clears every list, so a reload starts clean.
     */
    @Override
    public void onDisable() {
        MenuExtender menuExtender = new MenuExtender();
        menuExtender.closeOpenMenus();
        menuExtender.PlayerMenuDeleteOnReload();
    }

    /**
     * /mcsp <menu> opens the player's own menu with that config key. The console, or no key,
     * gets the usage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length == 0) {
            return false;
        }
        Player player = (Player) sender;
        Inventory menu = MenusArray.get(0).findMenuByString(player, args[0]);
        if (menu == null) {
            player.sendMessage(colorChatReplacer("&cYou have no menu named " + args[0] + "."));
        } else {
            player.openInventory(menu);
        }
        return true;
    }

    /**
     * Turns & colour codes into the server's. An item without a Name has a null name, which
     * stays null so the item keeps its material's name.
     */
    public static String colorChatReplacer(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}
