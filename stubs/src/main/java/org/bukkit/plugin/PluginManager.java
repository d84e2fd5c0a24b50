// Stand-in for the Bukkit API: the plug-in asks for it and calls nothing on it.
package org.bukkit.plugin;

public class PluginManager {
}
