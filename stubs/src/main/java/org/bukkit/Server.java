// Stand-in for the Minecraft server: loads plug-ins from their plugin.yml, keeps the online players
// and passes typed commands on; main is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	/** The console holds every permission. */
	public final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
	}

	/** The online player of that name in any letter case, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Reads plugin.yml from the loader, registers its commands, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for(Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
			commands.put(entry.getKey().toLowerCase(), new PluginCommand(entry.getKey(), (String) entry.getValue().get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(name, Set.of(permissions), out);
		players.put(name.toLowerCase(), player);
		return player;
	}

	/** Runs "label args..." as typed by the sender; a leading / is allowed. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = getCommand(label);
		if(command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() {
		for(JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** The console: loads the plug-in jars named in args, then reads lines from standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		for(String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			if(line.isBlank()) {
				continue;
			} else if(words[0].equals("join")) {
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if(words[0].endsWith(":")) {
				Player player = server.getPlayer(words[0].substring(0, words[0].length() - 1));
				if(player == null) {
					System.out.println(words[0] + " is not online");
				} else {
					server.dispatch(player, line.substring(line.indexOf(':') + 1));
				}
			} else {
				server.dispatch(server.console, line);
			}
		}
		server.stop();
	}
}
