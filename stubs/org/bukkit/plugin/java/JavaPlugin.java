// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import dev.dejvokep.boostedyaml.YamlDocument;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {

	private final Server server = Server.loading;
	private final File configFile = new File(server.dataFolder, "config.yml");
	private YamlDocument config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public YamlDocument getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	/**
	 * Bukkit logs a failed save, but this stub throws instead.
	 */
	public void saveConfig() {
		try {
			getConfig().save();
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Unlike Bukkit, this applies no bundled defaults.
	 */
	public void reloadConfig() {
		try {
			config = YamlDocument.create(configFile);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
