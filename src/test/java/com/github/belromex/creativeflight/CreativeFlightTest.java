/*
 * Runs the plug-in inside the test Server and checks the exact text that each typed command
 * prints. Each test gets a new instance with its own Server, output buffer and log, because JUnit
 * creates one test instance per test method by default. load enables the plug-in read from
 * plugin.yml, join adds players with exact permission sets, and run dispatches a line and returns
 * what was printed. The handler collects messages from the shared "Minecraft" logger so that
 * reload can check the disable and enable order.
 */
package com.github.belromex.creativeflight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in in the stand-in server, loaded from its plugin.yml. */
class CreativeFlightTest {
	/**
	 * The console and every joined player print to this one autoflushing stream, so output from
	 * both sides lands here in the order it was sent.
	 */
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	/**
	 * The constructor also makes this the server that Bukkit.getServer returns, so the plug-in
	 * sees this test's players.
	 */
	private final Server server = new Server(new PrintStream(buffer, true));
	private final List<String> log = new ArrayList<>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void load() throws Exception {
		// The handler is attached before load, so anything the plug-in logs while enabling is
		// collected too.
		Logger.getLogger("Minecraft").addHandler(handler);
		server.load(getClass().getClassLoader());
	}

	@AfterEach
	void unhook() {
		// Logger.getLogger returns the same global logger every time, so a handler left attached
		// would keep collecting in later tests.
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/** What the typed line printed, without colour codes. */
	private String run(CommandSender sender, String line) {
		// Clearing the buffer first limits the result to this one line's output.
		buffer.reset();
		server.dispatch(sender, line);
		// Removes each § and the character after it, so "§aYou are now Flying!" becomes "You are
		// now Flying!".
		return buffer.toString().replaceAll("\u00a7.", "");
	}

	@Test
	void flySelf() {
		Player steve = server.join("Steve", "CreativeFlight.fly.self");
		assertEquals("[Steve] You are now Flying!\n", run(steve, "/fly"));
		// Command names match in any letter case, and a second fly turns flight off again.
		assertEquals("[Steve] You feel the pull of the earth beneath your feet!\n", run(steve, "FLY"));
		assertEquals("[Alex] You dont have permission to use this command.\n", run(server.join("Alex"), "fly"));
	}

	@Test
	void flyOther() {
		Player op = server.join("Op", "CreativeFlight.fly.other");
		Player all = server.join("All", "CreativeFlight.*");
		server.join("Alex");
		// The lowercase "alex" still finds Alex, and the sender's message prints before the
		// target's.
		assertEquals("[Op] Alex is now Flying!\n[Alex] You are now Flying!\n", run(op, "fly alex"));
		assertEquals("[All] That Player is already flying!\n", run(all, "fly Alex"));
		assertEquals("[All] That Player is not Online!\n", run(all, "fly Nobody"));
		assertEquals("[Op] Too Many Arguments!\n[Op] /fly [playername]\n", run(op, "fly Alex All"));
		// Alex lacks CreativeFlight.fly.other, so naming another player returns only the usage
		// line.
		assertEquals("[Alex] /fly [playername]\n", run(server.getPlayer("Alex"), "fly Op"));
		// Console messages carry no name prefix, and the console holds every permission.
		assertEquals("Op is now Flying!\n[Op] You are now Flying!\n", run(server.console, "fly Op"));
		assertEquals("That Player is not online!\n", run(server.console, "fly Nobody"));
	}

	@Test
	void landSelf() {
		Player steve = server.join("Steve", "CreativeFlight.*");
		assertEquals("[Steve] You are already Landed\n", run(steve, "land"));
		run(steve, "fly");
		assertEquals("[Steve] You feel the pull of the earth beneath your feet!\n", run(steve, "land"));
	}

	@Test
	void landOther() {
		Player op = server.join("Op", "CreativeFlight.fly.other");
		server.join("Alex");
		assertEquals("[Op] Alex is not flying!\n", run(op, "land Alex"));
		run(op, "fly Alex");
		assertEquals("[Op] Alex has been forced to land!\n[Alex] You have been forced to land!\n", run(op, "land Alex"));
		assertEquals("Alex is not flying!\n", run(server.console, "land Alex"));
	}

	@Test
	void helpAndInfo() {
		String help = "CreativeFlight help:\n/Fly: Allow a user to fly! (Or toggle your own fly)\n\tUsage: <command> [playername]\n"
				+ "/Land: Force a user to land!\n\tUsage: <command> [playername]\n"
				+ "/CreativeFlightCreativeFlight help and options!\n\tUsage: <command> [help, reload, info]\n";
		assertEquals(help, run(server.console, "creativeflight"));
		assertEquals(help, run(server.console, "CreativeFlight help"));
		assertEquals("CreativeFlight:\nA Plugin by SkyTinker\n"
				+ "CreativeFlight allows players in survival mode to fly as if they were in creative!\n", run(server.console, "creativeflight info"));
		// The upper-case HELP is not taken as help, so the sender gets the usage line.
		assertEquals("/creativeflight [help, reload, info]\n", run(server.console, "creativeflight HELP"));
	}

	@Test
	void reload() {
		Player admin = server.join("Admin", "CreativeFlight.reload", "CreativeFlight.fly.self");
		// Clearing the log drops the Enabled message from load, leaving only what reload logs.
		log.clear();
		assertEquals("", run(admin, "creativeflight reload"));
		assertEquals(List.of("CreativeFlight has been Disabled!", "CreativeFlight has been Enabled!"), log);
		// Commands still work after the plug-in is disabled and enabled again.
		assertEquals("[Admin] You are now Flying!\n", run(admin, "fly"));
		assertEquals("[Steve] You dont have permission to use this command.\n[Steve] /creativeflight [help, reload, info]\n",
				run(server.join("Steve", "CreativeFlight.fly.self"), "creativeflight reload"));
	}
}
