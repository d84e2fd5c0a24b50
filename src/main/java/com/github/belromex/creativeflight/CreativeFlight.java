/*
 * Plugin entry point that logs to the server's Minecraft logger and, on enable, binds one fresh
 * command handler to Fly, Land and CreativeFlight.
 */
package com.github.belromex.creativeflight;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class CreativeFlight extends JavaPlugin {
	private final CcommandExecutor CommandExecutor = new CcommandExecutor(this);
	/**
	 * Replaced by a new handler on every enable, including the re-enable done by the reload
	 * subcommand.
	 */
	private CcommandExecutor Cexecutor;
	Logger log = Logger.getLogger("Minecraft");

	public void onDisable() {
		log.info("CreativeFlight has been Disabled!");
	}

	public void onEnable() {
		log.info("CreativeFlight has been Enabled!");
		// One instance serves all three commands; onCommand tells them apart by name.
		Cexecutor = new CcommandExecutor(this);
		getCommand("Fly").setExecutor(Cexecutor);
		getCommand("Land").setExecutor(Cexecutor);
		getCommand("CreativeFlight").setExecutor(Cexecutor);
	}
}
