// Stand-in for the Bukkit API's chat colours.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'),
    GOLD('6'), BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
    public static String stripColor(String input) {
        // Upper-case codes stay here, while Bukkit strips them too, ignoring case.
        return input == null ? null : input.replaceAll("\u00a7[0-9a-fk-or]", "");
    }
    public static String translateAlternateColorCodes(char altChar, String text) {
        return text.replaceAll(java.util.regex.Pattern.quote(altChar + "") + "([0-9a-fk-or])", "\u00a7$1");
    }
}
