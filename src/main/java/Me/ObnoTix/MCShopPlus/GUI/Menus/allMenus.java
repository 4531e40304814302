/*
 * Points the menu loader at menus.yml and hands that name to ymlFile.loadYmlFile on construction.
 */
package Me.ObnoTix.MCShopPlus.GUI.Menus;

import Me.ObnoTix.MCShopPlus.Data.ymlFile;

public class allMenus extends MenuExtender {

    public allMenus() {
        menuYML = "menus.yml";
        ymlFile.loadYmlFile(menuYML);
    }
}
