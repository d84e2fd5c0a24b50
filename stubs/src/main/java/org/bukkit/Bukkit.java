// Stand-in for the Bukkit API: the server the running plug-in belongs to.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
