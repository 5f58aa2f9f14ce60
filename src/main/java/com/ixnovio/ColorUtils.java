/*
 * Turns ampersand color codes in a message into Bukkit chat formatting codes.
 */
package com.ixnovio;

import org.bukkit.ChatColor;

public class ColorUtils {
    public static String color(String message)
    {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
