/*
 * A Bukkit plugin that lets permitted players toggle their own invisibility, or an online
 * player's, with the vanish command. Hidden players are tracked by name in the players list. A
 * join listener uses that list to hide them from each newcomer. Toggling hides or shows the player
 * to everyone online, can broadcast a fake join or leave line, and can play smoke. The two
 * behaviour flags, smoke-effect and hidestream-enabled, come from config.yml, which is loaded once
 * on enable and written back by the effect subcommand and on disable.
 */
package me.lanrirel.hidden;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Hidden extends JavaPlugin {
	
	/**
	 * Names of players currently hidden. Nothing saves this list to the config, so a restart
	 * empties it, and membership and removal go by exact name string.
	 */
	public ArrayList<String> players = new ArrayList<>();
	public File configFile;
	public FileConfiguration config;

	
	@Override
	public void onEnable(){
		this.configFile = new File(getDataFolder() + File.separator + "config.yml");
		if (!getDataFolder().exists()) {
            getDataFolder().mkdir();
        }
		// An empty file still loads as a configuration with no keys, so both flags then read as
		// false: fake join and leave lines are broadcast and smoke is off.
		if(!this.configFile.exists()){
			try {
				this.configFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
        this.config.options().copyDefaults(true);
		// Players hidden before someone joins must be hidden from the newcomer too, since earlier
		// hidePlayer calls only reached those online at the time.
		Bukkit.getPluginManager().registerEvents(new Listener(){
			@EventHandler
			public void onJoin(PlayerJoinEvent e){
				for(String name : players){
					// Names of hidden players who have gone offline resolve to null and are
					// skipped.
					Player vanished = Bukkit.getPlayer(name);
					if(vanished != null){
						e.getPlayer().hidePlayer(vanished);
					}
				}
			}
		}, this);
	}
	
	@Override
	public void onDisable(){
		try {
			// Writes back the flags as they stand in memory, including any effect toggles made
			// during the session.
			this.config.save(this.configFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Every path returns true, so Bukkit never prints the command's usage text, even for a failed
	 * target lookup or non-player senders.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player){
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("vanish")){
				if(p.hasPermission("hidden.vanish")){
					if(args.length == 0){
						// The same command both hides and reveals: presence in the list decides
						// which way the toggle goes.
						if(this.players.contains(p.getName())){
							this.players.remove(p.getName());
							p.setPlayerListName(p.getName());
							p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have been Revealed to the Public");
							// The loop also covers the caller, so they receive the fake message
							// and smoke as well.
							for(Player online : Bukkit.getOnlinePlayers()){
								online.showPlayer(p);
								// A missing key reads as false, so the fake join line is sent
								// unless hidestream-enabled is explicitly true.
								if(!this.config.getBoolean("hidestream-enabled")){
									online.sendMessage(ChatColor.YELLOW + p.getName() + " joined the game.");
								}
								if(this.config.getBoolean("smoke-effect")){
									online.playEffect(p.getLocation(), Effect.SMOKE, 1);
								}
							}
							return true;
						}else{
							this.players.add(p.getName());
							p.setPlayerListName(null);
							p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have been Hidden from the Public");
							for(Player online : Bukkit.getOnlinePlayers()){
								online.hidePlayer(p);
								if(!this.config.getBoolean("hidestream-enabled")){
									online.sendMessage(ChatColor.YELLOW + p.getName() + " left the game.");
								}
								if(this.config.getBoolean("smoke-effect")){
									online.playEffect(p.getLocation(), Effect.SMOKE, 1);
								}
							}
							return true;
						}
					}else if(args.length == 1){
						// If no online player matches, t is null and the command ends silently
						// with true.
						final Player t = Bukkit.getPlayer(args[0]);
						if(t != null){
							if(this.players.contains(t.getName())){
								this.players.remove(t.getName());
								t.setPlayerListName(t.getName());
								t.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have been Revealed to the Public");

								p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have Revealed "+ t.getName() +" to the Public");
								for(Player online : Bukkit.getOnlinePlayers()){
									online.showPlayer(t);
									if(!this.config.getBoolean("hidestream-enabled")){
										online.sendMessage(ChatColor.YELLOW + t.getName() + " joined the game.");
									}
									if(this.config.getBoolean("smoke-effect")){
										online.playEffect(t.getLocation(), Effect.SMOKE, 1);
									}
								}
								return true;
							}else{
								this.players.add(t.getName());
								t.setPlayerListName(null);
								t.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have been Hidden from the Public");
								p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You have Hidden "+ t.getName() +" from Public");
								for(Player online : Bukkit.getOnlinePlayers()){
									online.hidePlayer(t);
									if(!this.config.getBoolean("hidestream-enabled")){
										online.sendMessage(ChatColor.YELLOW + t.getName() + " left the game.");
									}
									if(this.config.getBoolean("smoke-effect")){
										online.playEffect(t.getLocation(), Effect.SMOKE, 1);
									}
								}
								return true;
							}
						}
					}else{
						// Reached only with two or more arguments; the toggle is keyed on the
						// first argument.
						if(args[0].equalsIgnoreCase("effect")){
							if(args.length == 1){
								p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "Effects Available : smoke");
							}else{
								String effect = args[1];
								if(effect.equalsIgnoreCase("smoke")){
									// Flips the stored flag and saves at once, so the new value
									// survives even without a clean shutdown.
									if(!this.config.getBoolean("smoke-effect")){
										this.config.set("smoke-effect", true);
										p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + " Set smoke-effect to true");
										try {
											this.config.save(this.configFile);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}else{
										this.config.set("smoke-effect", false);
										p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + " Set smoke-effect to false");
										try {
											this.config.save(this.configFile);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}else{
					p.sendMessage(ChatColor.DARK_AQUA + "[Hidden] " + ChatColor.AQUA + "You do not have Permission to Execute this Command!");
				}
			}
		}else{
			// Console and other non-player senders have no location or visibility to toggle.
			sender.sendMessage("[Hidden] Only Players In-Game can run this Command!");
		}
		return true;
	}
}
