/*
 * Bukkit listener that hands player join, quit and inventory-click events to the MenuExtender
 * entries in Main.MenusArray, and can start a repeating task that calls playerMenuCreator on the
 * first entry for each online player. Joins use this listener's own inherited playerMenuCreator
 * and quits call playerMenuRemover on every entry. A click runs loadMenus on every entry, then
 * asks only the last one, through loadEvents, whether to cancel it.
 */
package Me.ObnoTix.MCShopPlus.Events;

import Me.ObnoTix.MCShopPlus.GUI.Menus.MenuExtender;
import Me.ObnoTix.MCShopPlus.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitScheduler;

public class EventHandle extends MenuExtender implements Listener {
    /**
     * Each call schedules one more task, which runs at once and then every 20 ticks.
     */
    public static void PlayerMenuChangeListener() {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        scheduler.scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable() {
            @Override
            public void run() {
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        // Only entry 0 is used, and an empty list skips the player.
                        if (!Main.MenusArray.isEmpty()) {
                            Main.MenusArray.get(0).playerMenuCreator(player);
                        }
                    }
                }
            }
        }, 0L, 20L);
    }

    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent e) {
        playerMenuCreator(e.getPlayer());
    }

    @EventHandler
    public void playerLeaveEvent(PlayerQuitEvent e) {
        for (MenuExtender menuExtender : Main.MenusArray) {
            menuExtender.playerMenuRemover(e.getPlayer());
        }
    }

    @EventHandler
    public void onMenuClickEvent(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            Player clicker = (Player) event.getWhoClicked();
            if (event.getClickedInventory() != null) {
                for (int i = 0; i < Main.MenusArray.size(); i++) {
                    Main.MenusArray.get(i).loadMenus();
                    // With three entries, loadMenus runs on 0, 1 and 2, and loadEvents runs only
                    // on 2, after all of them.
                    if (i == Main.MenusArray.size() - 1) {
                        // The view's top inventory is passed, not the clicked one, so a click in
                        // the lower inventory is also checked against the open window.
                        if (Main.MenusArray.get(i).loadEvents(clicker, event.getView().getTopInventory(), event.getCurrentItem(), event.getClick())) {
                            event.setCancelled(true);
                            return;
                        }
                    }
                }
            }
        }
    }
}
