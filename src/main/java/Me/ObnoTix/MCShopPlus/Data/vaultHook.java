/*
 * Wraps the Economy that Main.vault is built with; each method passes the player and amount
 * straight to it, and unboxing the Double means a null amount throws a NullPointerException.
 */
package Me.ObnoTix.MCShopPlus.Data;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.entity.Player;

/**
 * The economy that Vault hands to the plug-in, behind Main.vault.
 */
public class vaultHook {
    private final Economy economy;

    public vaultHook(Economy economy) {
        this.economy = economy;
    }

    public boolean hasBalance(Player player, Double amount) {
        return economy.has(player, amount);
    }

    public EconomyResponse takeMoney(Player player, Double amount) {
        return economy.withdrawPlayer(player, amount);
    }

    public EconomyResponse addMoney(Player player, Double amount) {
        return economy.depositPlayer(player, amount);
    }
}
