// Stand-in for the Bukkit API: a plug-in's command from plugin.yml, run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; without one, or when it returns false, the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if(executor == null || !executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
