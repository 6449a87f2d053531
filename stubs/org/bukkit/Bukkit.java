// A stand-in for the Bukkit server: it loads the plug-in that plugin.yml names and hands it the commands read from standard input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	private static List<Player> players;

	public static List<Player> getOnlinePlayers() {
		return players;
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
