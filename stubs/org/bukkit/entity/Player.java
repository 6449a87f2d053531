// A stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final boolean operator;

	public Player(String name, boolean operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Ignores the permission name and grants every permission only to operators, unlike
		// Bukkit, which checks each permission separately.
		return operator;
	}

	public Location getLocation() {
		return new Location(name);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void hidePlayer(Player player) {
		sendMessage("hides " + player.getName());
	}

	public void showPlayer(Player player) {
		sendMessage("shows " + player.getName());
	}

	public void setPlayerListName(String listName) {
		sendMessage("list name " + (listName == null ? name : listName));
	}

	public void playEffect(Location location, Effect effect, int data) {
		sendMessage(effect + " at " + location);
	}
}
