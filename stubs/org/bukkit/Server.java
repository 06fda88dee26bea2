// Stand-in for the Minecraft server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import dev.dejvokep.boostedyaml.YamlDocument;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	public static Server loading;

	public final File dataFolder;
	private final YamlDocument description = YamlDocument.create(Server.class.getResourceAsStream("/plugin.yml"));
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		dataFolder = new File(pluginsFolder, description.getString("name"));
		loading = this;
		plugin = Class.forName(description.getString("main")).asSubclass(JavaPlugin.class).getConstructor().newInstance();
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Unlike Bukkit, this calls the plugin's onCommand directly, skipping the permission check and
	 * aliases declared in plugin.yml.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		if(!description.contains("commands."+words[0])) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Not a Bukkit method. It runs the chat listeners synchronously and returns the message as
	 * they left it.
	 */
	public String chat(CommandSender player, String message) throws ReflectiveOperationException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		return event.getMessage();
	}

	public static void main(String[] permissions) throws Exception {
		List<String> held = Arrays.asList(permissions);
		CommandSender player = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String permission) {
				return held.contains(permission);
			}
		};
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String line = in.nextLine();
			if(line.startsWith("/")) {
				server.dispatchCommand(player, line.substring(1));
			} else {
				System.out.println("<player> "+server.chat(player, line));
			}
		}
	}

}
