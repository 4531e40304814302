/*
 * Runs the built plug-in jar inside a server process driven by console lines, with a fresh
 * temporary folder for each test. start writes any yml files a test supplies, copies the jar and
 * boots the server. run feeds lines, returns only what they printed, and fails if that output
 * contains "error". After every test, stop shuts the server down. Assertions read the printed
 * transcript (menu opens and closes, slot listings, balance changes); two tests also read Main's
 * static lists. start must come before any run.
 */
package Me.ObnoTix.MCShopPlus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.standInServer;

/**
 * Each job run as a server owner and players run it: the built plug-in jar in plugins/ of the
 * stand-in server, fed console lines.
 */
public class MainTest {
    /**
     * Gives main one item that needs a permission (vip) beside one that does not, and a whole menu
     * (secret) that needs one; four tests load it, and one of them cuts its first line first.
     */
    private static final String PERMISSION_MENUS = """
            Menus:
              main:
                Title: Main
                Items:
                  vip:
                    Material: EMERALD
                    Permission: true
                  shop:
                    Material: CHEST
              secret:
                Title: Secret
                Permission: true
                Items:
                  gold:
                    Material: GOLD_INGOT
            """;

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so every test starts with
     * no data folder and no earlier yml files.
     */
    @TempDir
    Path dir;
    /**
     * Collects everything the server prints during the whole test; run clears it first, so each
     * call sees only its own lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Replaced by each start, so after a restart within one test, stop() shuts down the newer
     * server.
     */
    private standInServer server;

    /**
     * Writes the given files (name, then text) into the plug-in's data folder, then starts the
     * server with the built jar.
     */
    private void start(String... files) throws Exception {
        // createDirectories does not fail when the folder already exists, which the second start
        // in one test needs.
        Path data = Files.createDirectories(dir.resolve("plugins/MCShopPlus"));
        // Needs the jar already built at target/MCShopPlus.jar relative to the working folder;
        // REPLACE_EXISTING lets a second start copy it again.
        Files.copy(Path.of("target/MCShopPlus.jar"), dir.resolve("plugins/MCShopPlus.jar"), StandardCopyOption.REPLACE_EXISTING);
        // Arguments come in name, text pairs, so an odd count throws on files[i + 1]. These files
        // exist before the plug-in loads, so loadYmlFile keeps them and copies no default over
        // them.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(data.resolve(files[i]), files[i + 1]);
        }
        // UTF-8 here matches the decoding in run, so § colour characters compare correctly.
        server = new standInServer(dir.toFile(), new PrintStream(output, true, UTF_8));
    }

    /**
     * Runs console lines and returns what they printed; no line may end in an error.
     */
    private String run(String... lines) {
        // Without this reset, exact comparisons such as the usage line would also see output from
        // startup and earlier calls.
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        String printed = output.toString(UTF_8);
        // The match is case-sensitive, so only the lower-case word fails the test; the transcript
        // becomes the failure message.
        assertFalse(printed.contains("error"), printed);
        return printed;
    }

    @AfterEach
    void stop() {
        // Runs after every test, whether it passed or failed.
        server.console("stop");
    }

    @Test
    void startWritesTheDefaultsAndKeepsAnEditedFile() throws Exception {
        start();
        // A first start with an empty data folder must copy all four defaults out of the jar.
        for (String file : List.of("menus.yml", "shop_menu.yml", "buy_menu.yml", "sell_menu.yml")) {
            assertTrue(Files.exists(dir.resolve("plugins/MCShopPlus/" + file)), file);
        }
        Path menus = dir.resolve("plugins/MCShopPlus/menus.yml");
        // The title is edited on disk; after the restart loadYmlFile finds the file and keeps it,
        // so the menu shows "Edited" with no colour code.
        Files.writeString(menus, Files.readString(menus).replace("&6Main Menu", "Edited"));
        // Stopping through run also checks that shutdown prints no error.
        run("stop");
        start();
        assertTrue(run("join Steve", "as Steve mcsp main").contains("opens \"Edited\""));
    }

    @Test
    void eachPlayerSeesTheItemsOfTheirOwnPermissionsAndQuitDropsTheirRecord() throws Exception {
        start("menus.yml", PERMISSION_MENUS);
        // Steve gets the item permission MCSHP.main.vip before joining, so his menus are built
        // with it; Alex gets none.
        String steve = run("perm Steve MCSHP.main.vip", "join Steve", "join Alex", "as Steve mcsp main");
        String alex = run("as Alex mcsp main");
        assertTrue(steve.contains("0: EMERALD"), steve);
        assertFalse(alex.contains("EMERALD"), alex);
        // Alex's vip slot stays empty rather than the chest moving up, so the chest is still at
        // slot 1.
        assertTrue(alex.contains("1: CHEST"), alex);
        run("quit Steve");
        // Quitting removes only Steve's playerMenu record; Alex's remains.
        assertEquals(List.of("Alex"), Main.PlayerMenus.stream().map(record -> record.getPlayer().getName()).toList());
    }

    @Test
    void mcspOpensThePlayersMenu() throws Exception {
        start();
        String printed = run("join Steve", "as Steve mcsp main");
        // Shows the listing form, slot: material x amount "name" [lore]. The &6 and &a in
        // menus.yml arrive as §6 and §a, and the empty slots 1 to 7 are not listed.
        assertTrue(printed.contains("opens \"§6Main Menu\"\n  0: CHEST x1 \"§aShop\" [§7Buy and sell items]\n  8: BARRIER"), printed);
    }

    @Test
    void mcspOpensNothingForAnUnknownOrForbiddenMenuOrWithoutAKey() throws Exception {
        start("menus.yml", PERMISSION_MENUS);
        run("join Steve");
        assertEquals("[Steve] §cYou have no menu named nope.\n", run("as Steve mcsp nope"));
        // An unknown key and a menu Steve may not open get the same reply, since findMenuByString
        // returns null for both.
        assertEquals("[Steve] §cYou have no menu named secret.\n", run("as Steve mcsp secret"));
        // With no key, onCommand returns false and the usage line is expected.
        assertEquals("[Steve] /mcsp <menu>\n", run("as Steve mcsp"));
        // The console is turned away before the key is looked at.
        assertEquals("[CONSOLE] /mcsp <menu>\n", run("mcsp main"));
        // The menu permission has the form MCSP.secret, unlike the item form MCSHP.main.vip; Alex
        // gets it before joining.
        run("perm Alex MCSP.secret", "join Alex");
        assertTrue(run("as Alex mcsp secret").contains("opens \"Secret\""));
    }

    @Test
    void clicksAreCancelledOnlyWhileAMenuIsOpen() throws Exception {
        start();
        // With no menu open, a click in Steve's own inventory goes through.
        assertTrue(run("join Steve", "give Steve DIAMOND", "click Steve 0").contains("click 0 LEFT not cancelled"));
        // Once main is open, a click at raw slot 9 is expected to be cancelled as well.
        assertTrue(run("as Steve mcsp main", "click Steve 9").contains("click 9 LEFT cancelled"));
    }

    @Test
    void itemAndMenuCommandsRun() throws Exception {
        start("menus.yml", """
                Menus:
                  main:
                    Title: Main
                    Events:
                      Left:
                        - '[message]&7Empty slot, [player]'
                    Items:
                      talk:
                        Material: PAPER
                        Events:
                          Left:
                            - '[message]&aHi [player]'
                            - '[broadcast]&e[player] clicked'
                            - '[command]say [player]'
                          Right:
                            - '[player_command]mcsp other'
                      close:
                        Material: BARRIER
                        Events:
                          Left:
                            - '[exit]'
                  other:
                    Title: Other
                    Items:
                      paper:
                        Material: PAPER
                      back:
                        Material: ARROW
                        Events:
                          Left:
                            - '[open_menu]main'
                """);
        // Items fill slots in file order: talk at 0 and close at 1 in main, paper at 0 and back at
        // 1 in other. [player] becomes the clicker's name in every action.
        String left = run("join Steve", "as Steve mcsp main", "click Steve 0");
        assertTrue(left.contains("[Steve] §aHi Steve\n"), left);
        assertTrue(left.contains("[Broadcast] §eSteve clicked\n"), left);
        // [command] is run by the console, not by the player.
        assertTrue(left.contains("[server] CONSOLE ran /say Steve"), left);
        // The right-click runs [player_command], so Steve himself runs mcsp other.
        assertTrue(run("click Steve 0 right").contains("opens \"Other\""));
        assertTrue(run("click Steve 1").contains("opens \"Main\""));
        // Slot 5 holds no item, so the menu's own Events answer the click.
        assertTrue(run("click Steve 5").contains("[Steve] §7Empty slot, Steve\n"));
        // Back in Main, slot 1 is close, whose [exit] closes the menu.
        assertTrue(run("click Steve 1").contains("closes \"Main\""));
    }

    @Test
    void theBuyMenuBuysTheItemItWasOpenedFor() throws Exception {
        start();
        // Steve starts with 60 diamonds in slot 0 and a balance of 650.
        run("join Steve", "give Steve DIAMOND 60", "money Steve 650", "as Steve mcsp shop");
        // A left-click on the shop's first item opens the buy menu for diamonds.
        String buyMenu = run("click Steve 0");
        assertTrue(buyMenu.contains("opens \"§aBuy\"\n  0: LIME_STAINED_GLASS_PANE x1 \"§aBuy 1\" [§7Buy 1 §bDiamond]"), buyMenu);
        // Slot 1 costs 640, which at 10 each (the price slot 0 charges for one) is 64 diamonds.
        assertTrue(run("click Steve 1").contains("650.0 -> 10.0"));
        assertTrue(run("click Steve 0").contains("10.0 -> 0.0"));
        // With a balance of 0 the buy is refused, and no balance line is printed.
        assertFalse(run("click Steve 0").contains("[economy]"));
        // 60 + 64 + 1 = 125: slot 0 is topped up to 64 and the remaining 61 fill slot 1.
        assertTrue(run("inv Steve").endsWith("0: DIAMOND x64\n  1: DIAMOND x61\n"));
        // Only the empty armour and off-hand slots are left, where nothing bought can go.
        run("give Steve PAPER 2176", "money Steve 640");
        // Storage is slots 0 to 35, now 2 diamond stacks plus 34 paper stacks of 64. Slot 1 still
        // has room for 3 diamonds, yet the 64-diamond buy with exactly 640 is expected to change
        // no balance.
        assertFalse(run("click Steve 1").contains("[economy]"));
        // Slot 7 of the buy menu leads back to the shop.
        assertTrue(run("click Steve 7").contains("opens \"§2Shop\""));
    }

    @Test
    void theSellMenuSellsFromOneSlotHoldingEnough() throws Exception {
        start();
        run("join Steve", "give Steve DIAMOND 20", "as Steve mcsp shop");
        // A right-click on the shop's first item opens the sell menu instead.
        assertTrue(run("click Steve 0 right").contains("opens \"§cSell\"\n  0: RED_STAINED_GLASS_PANE x1 \"§cSell 1\" [§7Sell 1 §bDiamond]"));
        assertTrue(run("click Steve 0").contains("0.0 -> 4.0"));
        // Slot 1's sale is expected to be refused with 19 diamonds in the one slot, so no balance
        // line appears.
        assertFalse(run("click Steve 1").contains("[economy]"));
        // Only the single sold diamond was taken: 20 - 1 = 19, and the balance is 4.
        assertTrue(run("inv Steve").endsWith("balance 4.0\n  0: DIAMOND x19\n"));
        assertTrue(run("click Steve 8").contains("closes \"§cSell\""));
    }

    @Test
    void buyAndSellOnAMenuItemTradeThatItem() throws Exception {
        start("menus.yml", """
                Menus:
                  main:
                    Title: Main
                    Items:
                      bread:
                        Name: Bread
                        Material: BREAD
                        Buy Price: 2
                        Sell Price: 1.5
                        Events:
                          Left:
                            - '[buy]3'
                          Right:
                            - '[sell]2'
                      sword:
                        Material: DIAMOND_SWORD
                        Buy Price: 1
                        Events:
                          Left:
                            - '[buy]1'
                          Right:
                            - '[buy]40'
                """);
        // Bread buys at 2 and sells at 1.5. [buy]3 leaves 10 - 3 × 2 = 4, then [sell]2 adds 2 ×
        // 1.5 to make 7 and leaves 1 bread.
        run("join Steve", "money Steve 10", "as Steve mcsp main", "click Steve 0", "click Steve 0 right");
        assertTrue(run("inv Steve").endsWith("balance 7.0\n  0: BREAD x1\n"));
        // Swords do not stack; the 7 of 40 that find no slot are refunded.
        run("money Steve 50", "click Steve 1", "click Steve 1", "click Steve 1 right");
        String inventory = run("inv Steve");
        // money adds 50 to the 7, giving 57. Two single swords plus the 40-sword buy leave 35
        // swords in slots 1 to 35 after the bread, and 57 - 35 = 22.
        assertTrue(inventory.contains("balance 22.0\n") && inventory.endsWith("35: DIAMOND_SWORD x1\n"), inventory);
        // DIAMOND_SWORD stacks to 1, so each sword takes a slot of its own.
        assertFalse(inventory.contains("DIAMOND_SWORD x2"), inventory);
    }

    @Test
    void aRefreshShowsANewlyPermittedItemWithoutGrowingTheMenuList() throws Exception {
        start("menus.yml", PERMISSION_MENUS);
        run("join Steve", "as Steve mcsp main");
        // The MenuList size after the first open is the baseline.
        int menus = Main.MenuList.size();
        // Slot 1 is shop, an item with no events; clicking it must add no menus.
        run("click Steve 1", "click Steve 1", "click Steve 1");
        assertEquals(menus, Main.MenuList.size());
        // Granting the permission while main is open gets the open menu closed after the wait.
        assertTrue(run("perm Steve MCSHP.main.vip", "wait 20").contains("closes \"Main\""));
        // Reopened, main now has the emerald at slot 0.
        assertTrue(run("as Steve mcsp main").contains("0: EMERALD"));
        // A menu permission granted later is picked up the same way.
        assertTrue(run("perm Steve MCSP.secret", "wait 20", "as Steve mcsp secret").contains("opens \"Secret\""));
    }

    @Test
    void reloadClosesOpenMenusAndReadsEditedFiles() throws Exception {
        start();
        // Steve ends up in the buy menu, opened from the shop.
        run("join Steve", "as Steve mcsp shop", "click Steve 0");
        Path menus = dir.resolve("plugins/MCShopPlus/menus.yml");
        Files.writeString(menus, Files.readString(menus).replace("&6Main Menu", "Edited"));
        // reload closes that open menu before the files are read again.
        assertTrue(run("reload").contains("closes \"§aBuy\""));
        assertTrue(run("as Steve mcsp main").contains("opens \"Edited\""));
    }

    @Test
    void anUnknownMaterialEndsOnlyItsOwnMenusItems() throws Exception {
        // substring drops the "Menus:" line of PERMISSION_MENUS, so its main and secret join
        // broken under one Menus key, after broken.
        start("menus.yml", """
                Menus:
                  broken:
                    Title: Broken
                    Items:
                      bad:
                        Material: NOT_A_MATERIAL
                      good:
                        Material: DIAMOND
                """ + PERMISSION_MENUS.substring("Menus:\n".length()));
        // main, read after broken, still builds, and no line prints an error.
        assertTrue(run("join Steve", "perm Steve MCSHP.main.vip", "wait 20", "as Steve mcsp main").contains("0: EMERALD"));
        // good, listed after the bad material, is expected to be missing from broken.
        assertFalse(run("as Steve mcsp broken").contains("DIAMOND"));
    }
}
