/*
 * Handles the Fly, Land and CreativeFlight commands in one onCommand, branching on the command
 * name, then on whether the sender is a player, then on the argument count. Fly and Land change a
 * player's allow-flight flag and message both sides. With no arguments they act on the sender, and
 * with one argument they act on a named online player. CreativeFlight prints help or info, or
 * reloads by calling the plugin's disable and enable methods. Returning true means the command was
 * handled, and returning false lets Bukkit print the command's usage text.
 */
package com.github.belromex.creativeflight;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CcommandExecutor implements CommandExecutor {

	/**
	 * Held only so the reload subcommand can call back into the plugin.
	 */
	private CreativeFlight plugin;

	public CcommandExecutor(CreativeFlight plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		// Names match case-insensitively, and the three name checks are separate ifs, so a Fly
		// path that returns nothing drops through to the final return false.
		if(cmd.getName().equalsIgnoreCase("Fly")) {
			if(sender instanceof Player) {
				Player Sender = (Player) sender;
				// With no arguments a player acts on themself, which needs fly.self or the
				// wildcard permission.
				if(args.length == 0) {
					if(!Sender.hasPermission("CreativeFlight.fly.self") && !Sender.hasPermission("CreativeFlight.*")) {
						Sender.sendMessage(ChatColor.RED + "You dont have permission to use this command.");
						return true;
					}
					// This toggles the flag: allowed becomes disallowed and the reverse. The
					// second check runs only after the first declined, so exactly one branch
					// returns.
					if(!Sender.getAllowFlight()) {
						Sender.setAllowFlight(true);
						Sender.sendMessage(ChatColor.GREEN + "You are now Flying!");
						return true;
					} if(Sender.getAllowFlight()) {
						Sender.setAllowFlight(false);
						Sender.sendMessage(ChatColor.GREEN + "You feel the pull of the earth beneath your feet!");
						return true;
						}
				} else {
					// Because && binds tighter than ||, this reads as one argument plus either
					// fly.other or the wildcard. A one-argument call with neither permission gets
					// no message and ends at the final return false.
					if(args.length == 1 && sender.hasPermission("CreativeFlight.fly.other") || args.length == 1 && sender.hasPermission("CreativeFlight.*")) {
						Player reciever = Bukkit.getServer().getPlayer(args[0]);
						//If the args are a valid name make that player the reciever!
						if(reciever == null) {
							//because we couldnt find ANYONE named whatever was put in the args box
							sender.sendMessage(ChatColor.RED + "That Player is not Online!");
							return true;
						} if(!reciever.getAllowFlight()) {
							reciever.setAllowFlight(true);
							sender.sendMessage(ChatColor.GREEN + reciever.getName() + " is now Flying!");
							reciever.sendMessage(ChatColor.GREEN + "You are now Flying!");
							return true;
						} if(reciever.getAllowFlight()) {
							sender.sendMessage(ChatColor.RED + "That Player is already flying!");
							return true;
						}
					}
					else if(args.length > 1) {
						sender.sendMessage(ChatColor.RED + "Too Many Arguments!");
						return false;}
				}
			}

			else if(args.length == 1) {
				Player reciever = Bukkit.getServer().getPlayer(args[0]);
				if(reciever == null) {
					sender.sendMessage(ChatColor.RED + "That Player is not online!");
					return true;
				} if(!reciever.getAllowFlight()) {
					reciever.setAllowFlight(true);
					sender.sendMessage(ChatColor.GREEN + reciever.getName() + " is now Flying!");
					reciever.sendMessage(ChatColor.GREEN + "You are now Flying!");
					return true;
				} if(reciever.getAllowFlight()) {
					sender.sendMessage(ChatColor.RED + "That Player is already flying!");
					return true;}
			}
		}
		// Land mirrors Fly but only ever clears the flag, and landing when already landed just
		// reports it.
		if(cmd.getName().equalsIgnoreCase("Land")) {
			if(sender instanceof Player) {
				Player Sender = (Player) sender;

				if(args.length == 0) {
					if(!Sender.hasPermission("CreativeFlight.fly.self") && !Sender.hasPermission("CreativeFlight.*")) {
						Sender.sendMessage(ChatColor.RED + "You dont have permission to use this command.");
						return true;
					}
					if (!Sender.getAllowFlight()) {
						Sender.sendMessage(ChatColor.RED + "You are already Landed" );
						return true;
					} if (Sender.getAllowFlight()) {
						Sender.setAllowFlight(false);
						Sender.sendMessage(ChatColor.GREEN + "You feel the pull of the earth beneath your feet!");
						return true;
					}
				} else {
					// The grouping matches Fly: one argument plus fly.other or the wildcard, so
					// landing others uses the same permission as flying them.
					if(args.length == 1 && sender.hasPermission("CreativeFlight.fly.other") || args.length == 1 && sender.hasPermission("CreativeFlight.*")) {
						Player reciever = Bukkit.getServer().getPlayer(args[0]);
						//If the args are a valid name make that player the reciever!
						if(reciever == null) {
							//because we couldnt find ANYONE named whatever was put in the args box
							sender.sendMessage(ChatColor.RED + "That Player is not Online!");
							return true;
						} if(!reciever.getAllowFlight()) {
							sender.sendMessage(ChatColor.RED + reciever.getName() + " is not flying!");
							return true;
						} if(reciever.getAllowFlight()) {
							reciever.setAllowFlight(false);
							sender.sendMessage(ChatColor.GREEN + reciever.getName() + " has been forced to land!");
							reciever.sendMessage(ChatColor.RED + "You have been forced to land!");
							return true;
						}
					}
					else if(args.length > 1) {
						sender.sendMessage(ChatColor.RED + "Too Many Arguments!");
						return false;}
				}
			}

			else if(args.length == 1) {
				Player reciever = Bukkit.getServer().getPlayer(args[0]);
				if(reciever == null) {
					sender.sendMessage(ChatColor.RED + "That Player is not online!");
					return true;
				} if(!reciever.getAllowFlight()) {
					sender.sendMessage(ChatColor.RED + reciever.getName() + " is not flying!");
					return true;
				} if(reciever.getAllowFlight()) {
					reciever.setAllowFlight(false);
					sender.sendMessage(ChatColor.GREEN + reciever.getName() + " has been forced to land!");
					reciever.sendMessage(ChatColor.RED + "You have been forced to land!");
					return true;
				}
			}
		} if(cmd.getName().equalsIgnoreCase("CreativeFlight")) {
			// The help text goes out as one message with embedded newlines, and the same text is
			// repeated for the help subcommand.
			if(args.length == 0) {
				sender.sendMessage(ChatColor.GREEN + "CreativeFlight help:" + "\n"
						+ ChatColor.YELLOW + "/Fly: " + ChatColor.GREEN + "Allow a user to fly! (Or toggle your own fly)" + "\n"
						+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [playername]" + "\n"
						+ ChatColor.YELLOW + "/Land: " + ChatColor.GREEN + "Force a user to land!" + "\n"
						+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [playername]" + "\n"
						+ ChatColor.YELLOW + "/CreativeFlight" + ChatColor.GREEN + "CreativeFlight help and options!" + "\n"
						+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [help, reload, info]");
				return true;
			} if(args.length == 1) {
				// Subcommand names are compared case-sensitively, so HELP matches nothing and ends
				// at return false.
				if(args[0].equals("help")) {
					sender.sendMessage(ChatColor.GREEN + "CreativeFlight help:" + "\n"
							+ ChatColor.YELLOW + "/Fly: " + ChatColor.GREEN + "Allow a user to fly! (Or toggle your own fly)" + "\n"
							+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [playername]" + "\n"
							+ ChatColor.YELLOW + "/Land: " + ChatColor.GREEN + "Force a user to land!" + "\n"
							+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [playername]" + "\n"
							+ ChatColor.YELLOW + "/CreativeFlight" + ChatColor.GREEN + "CreativeFlight help and options!" + "\n"
							+ ChatColor.YELLOW + "\t" + "Usage: " + ChatColor.GREEN + "<command> [help, reload, info]");
					return true;
				} if(args[0].equals("reload")) {
					// A successful reload sends no confirmation, and only the plugin's log lines
					// appear. Without permission it returns false, so the usage text follows the
					// error.
					if(sender.hasPermission("CreativeFlight.reload") || sender.hasPermission("CreativeFlight.*")) {
						plugin.onDisable();
						plugin.onEnable();
						return true;
					}
					sender.sendMessage(ChatColor.RED + "You dont have permission to use this command.");
					return false;
				} if(args[0].equals("info")) {
					sender.sendMessage(ChatColor.YELLOW + "CreativeFlight:" + "\n"
							+ "A Plugin by SkyTinker" + "\n"
							+ "CreativeFlight allows players in survival mode to fly as if they were in creative!");
					return true;
				}
			} if(args.length >= 1) {
				return false;
			}
		}
		// Any unmatched path lands here, for example Fly from the console with no arguments.
		return false;
	}
}
