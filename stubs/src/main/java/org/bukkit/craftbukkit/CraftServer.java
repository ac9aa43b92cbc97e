// Stand-in for the Bukkit server: loads plug-ins from plugins/ and runs the lines typed on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
	
	private final File plugins;
	private final PrintStream out;
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}
		
		public boolean hasPermission(String name) {
			return true;
		}
	};
	
	public CraftServer(File plugins, PrintStream out) {
		this.plugins = plugins;
		this.out = out;
		// Each new server replaces the static one without complaint, so every test can build its
		// own. Bukkit's own setServer refuses a second server.
		Bukkit.setServer(this);
	}
	
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("plugins"), new PrintStream(System.out, true, "UTF-8"));
		File[] jars = server.plugins.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.dispatch(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
	
	// reads plugin.yml from the loader, creates its main class there and enables it
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> declared = new HashMap<>();
		Map<?, ?> listed = (Map<?, ?>) description.get("commands");
		for (Object label : listed == null ? new HashSet<>() : listed.keySet()) {
			declared.put(String.valueOf(label), new PluginCommand());
		}
		commands.putAll(declared);
		Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(plugins, String.valueOf(description.get("name"))), declared);
		plugin.onEnable();
	}
	
	// "join NAME PING [PERMISSION...]", or "SENDER LABEL [ARGS...]"
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("join")) {
			HashSet<String> permissions = new HashSet<>(Arrays.asList(words).subList(3, words.length));
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], Integer.parseInt(words[2]), permissions, out));
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : getPlayerExact(words[0]);
		PluginCommand command = commands.get(words[1].toLowerCase());
		if (sender == null) {
			out.println("No player online named " + words[0]);
		} else if (command == null) {
			sender.sendMessage("Unknown command: " + words[1]);
		} else {
			command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}
	
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}
}
