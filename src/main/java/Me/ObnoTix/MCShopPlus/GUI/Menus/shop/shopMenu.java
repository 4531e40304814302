/*
 * Base for shop screens: it finds the YAML file named by menuYML among Main.ymlFiles and hands it
 * to the inherited loadFiles. The buy and sell screens set menuYML to their own file and call
 * loadMenus again.
 */
package Me.ObnoTix.MCShopPlus.GUI.Menus.shop;

import Me.ObnoTix.MCShopPlus.Data.ymlFile;
import Me.ObnoTix.MCShopPlus.GUI.Menu;
import Me.ObnoTix.MCShopPlus.GUI.Menus.MenuExtender;
import Me.ObnoTix.MCShopPlus.Main;

import java.util.ArrayList;

public class shopMenu extends MenuExtender {
    public static ArrayList<Menu> ShopMenus = new ArrayList<>();

    public shopMenu() {
        menuYML = "shop_menu.yml";
        ymlFile.loadYmlFile(menuYML);
        loadMenus();
    }

    /**
     * Every loaded file with a matching name goes to loadFiles, so a name that is listed twice is
     * loaded twice; with no match nothing is built.
     */
    public void loadMenus() {
        if (!Main.ymlFiles.isEmpty()) {
            for (ymlFile file : Main.ymlFiles) {
                if (file.getFileName().equals(menuYML)) {
                    loadFiles(file, null, null);
                }
            }
        }
    }

    /**
     * Reads the top-level Name key, and returns null for a null file or a missing key.
     */
    public String getMenuName(ymlFile file, String configComplex) {
        if (file != null && file.getFileConfig().get("Name") != null) {
            return file.getFileConfig().getString("Name");
        }
        return null;
    }

}
