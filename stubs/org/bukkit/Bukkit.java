// A stand-in for the Bukkit server: it runs the plug-in on commands read from standard input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	private static List<Player> players;
	private static List<Listener> listeners;

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static PluginManager getPluginManager() {
		// registerEvents only records the listener and ignores the plugin argument, unlike Bukkit,
		// which checks and indexes the handler methods.
		return (listener, plugin) -> listeners.add(listener);
	}

	public static Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		players = new ArrayList<>();
		listeners = new ArrayList<>();
		for (String arg : args) {
			players.add(new Player(arg.replace("*", ""), arg.endsWith("*")));
		}
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		new File("plugins").mkdir();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.onEnable();
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		CommandSender console = message -> System.out.println("[console] " + message);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split(" +");
			if (words.length == 2 && words[0].equals("join")) {
				players.add(new Player(words[1], false));
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							method.setAccessible(true);
							// Every public @EventHandler method receives a PlayerJoinEvent,
							// whatever its parameter type. Bukkit instead dispatches only to
							// handlers declared for that event.
							method.invoke(listener, new PlayerJoinEvent(getPlayer(words[1])));
						}
					}
				}
				continue;
			}
			CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
			if (sender == null || words.length < 2) {
				continue;
			}
			String name = words[1].substring(1);
			if (!commands.containsKey(name)) {
				sender.sendMessage("Unknown command.");
			} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage("/" + name);
			}
		}
		plugin.onDisable();
	}
}
