// Stand-in for the Bukkit API: an online player, whose messages print as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

/**
 * Grants only permissions in its set; in Bukkit, operator status and defaults also count.
 */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final PrintStream out;
	private boolean allowFlight;

	public Player(String name, Set<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}

	@Override
	public void sendMessage(String message) {
		for(String line : message.split("\n")) {
			out.println("[" + name + "] " + line);
		}
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
