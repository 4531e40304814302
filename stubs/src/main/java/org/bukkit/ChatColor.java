package org.bukkit;

/**
 * Stand-in for the Bukkit API's chat colours: only the translation of alternate colour codes.
 */
public final class ChatColor {
    private static final char COLOR_CHAR = '\u00A7';

    /**
     * altColorChar followed by a colour or format code (0-9, a-f, k-o, r) becomes the server's
     * colour character followed by that code in lower case.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
