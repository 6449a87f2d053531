// A stand-in for the Bukkit API.
package org.bukkit;

/**
 * Holds only a player name, not Bukkit's world and coordinates.
 */
public class Location {

	private final String player;

	public Location(String player) {
		this.player = player;
	}

	@Override
	public String toString() {
		return player;
	}
}
