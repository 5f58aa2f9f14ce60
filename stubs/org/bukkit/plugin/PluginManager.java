// Stand-in for Bukkit's plug-in manager: the plug-in only asks for it; the stand-in Server loads the plug-in itself.
package org.bukkit.plugin;

public class PluginManager {
}
