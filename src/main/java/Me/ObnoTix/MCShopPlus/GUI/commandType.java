/*
 * Keys for the map commandReader builds, one per tag it matches.
 */
package Me.ObnoTix.MCShopPlus.GUI;

public enum commandType {
    command,
    message,
    broadcast,
    open_menu,
    buy_menu,
    sell_menu,
    player_command,
    exit,
    buy,
    sell,
    back,
    sell_all,
    buy_all
}
