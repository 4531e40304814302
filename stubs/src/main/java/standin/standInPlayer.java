package standin;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for a player on a Minecraft server: a name, granted permission nodes, an inventory of
 * 36 storage slots followed by 4 armour slots and the off hand, and the inventory open above it.
 * With nothing open, the top is the 5-slot crafting grid, as on a real server. Prints what the
 * player would see.
 */
public class standInPlayer implements Player {
    private final String name;
    private final standInServer server;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(41, 36, "Inventory");
    private final Inventory crafting = new Inventory(5, "Crafting");
    private Inventory open;

    public standInPlayer(String name, standInServer server) {
        this.name = name;
        this.server = server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    /**
     * Nodes are compared without regard to case, as on a real server.
     */
    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node.toLowerCase(Locale.ROOT));
    }

    public void grant(String node) {
        permissions.add(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return new InventoryView(open == null ? crafting : open, inventory);
    }

    @Override
    public void openInventory(Inventory inventory) {
        open = inventory;
        server.print("[" + name + "] opens \"" + inventory.getTitle() + "\"");
        server.printItems(inventory);
    }

    @Override
    public void closeInventory() {
        if (open != null) {
            server.print("[" + name + "] closes \"" + open.getTitle() + "\"");
            open = null;
        }
    }
}
