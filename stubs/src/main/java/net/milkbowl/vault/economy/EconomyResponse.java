package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's economy API: the outcome of a withdrawal or deposit.
 */
public class EconomyResponse {
    public enum ResponseType {
        SUCCESS,
        FAILURE
    }

    public final ResponseType type;

    public EconomyResponse(ResponseType type) {
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
