// A stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {

	/**
	 * Public and set by the stub server; in Bukkit it is private.
	 */
	public File dataFolder;

	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
