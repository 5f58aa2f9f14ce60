// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printed as Minecraft's section-sign codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    YELLOW('e'), RED('c'), GOLD('6'), GRAY('7'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
