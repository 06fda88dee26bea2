/*
 * Manages named chat templates kept in the plugin config and expands them in player chat. The /ct
 * command adds, edits, removes, lists and reloads templates. Each name sits in the "templates"
 * list and its text under "<name>.text". The in-memory templates list is shared by the command
 * handler and the chat listener. Commands change that list, write it back into the config, then
 * call saveConfig so memory and file agree.
 */
package zalbedex;

import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ZalbeDex extends JavaPlugin implements Listener {
	
	/**
	 * Holds the template names in insertion order, and that order decides the order of expansion
	 * in chat; add refuses duplicates, so each name appears once.
	 */
	private List<String> templates = getConfig().getStringList("templates");
	
	public void onEnable() {
		
		// Without this registration, onAsyncPlayerChat would never receive chat events.
		getServer().getPluginManager().registerEvents(this, this);
		
	}
	
	public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, final String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("ct")) {
			
			// A bare "/ct" prints the help listing.
			if(args.length == 0) {
				
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"Commands:");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct add <template> <text>");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct edit <template> <text>");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct remove <template>");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct list");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct about");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct reload");
				
			} else if(args[0].equalsIgnoreCase("add")) {
				
				// Text must be a single argument, so underscores stand in for spaces: "/ct add hi
				// Hello_there" stores "Hello there" under "hi.text".
				if(args.length < 3) {
					
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct add <template> <text>");
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"To make a space, use the symbol (_).");
					
				} else {
					
					if(sender.hasPermission("chattemplate.template.add")) {
						
						// List.contains compares case-sensitively, so "Hi" and "hi" are separate
						// templates.
						if(!templates.contains(args[1])) {
							
							templates.add(args[1]);
							// The updated list is written back so the saved "templates" key
							// matches the in-memory list.
							getConfig().set("templates", templates);
							getConfig().set(args[1]+".text", args[2].replace("_", " "));
							saveConfig();
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GREEN+"The template \""+args[1]+"\" has been added.");
							
						} else {
							
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"The template \""+args[1]+"\" already exists.");
							
						}
						
					} else {
						
						sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"You do not have permission to add a template.");
						
					}
					
				}
				
			} else if(args[0].equalsIgnoreCase("edit")) {
				
				if(args.length < 3) {
					
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct edit <template> <text>");
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"To make a space, use the symbol (_).");
					
				} else {
					
					if(sender.hasPermission("chattemplate.template.edit")) {
						
						if(templates.contains(args[1])) {
							
							// Edit only replaces the text; the name list is left unchanged, so no
							// list write is needed.
							getConfig().set(args[1]+".text", args[2].replace("_", " "));
							saveConfig();
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GREEN+"The text of the template \""+args[1]+"\" has been edited.");
							
						} else {
							
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"The template \""+args[1]+"\" does not exist.");
							
						}
						
					} else {
						
						sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"You do not have permission to edit a template.");
						
					}
					
				}
				
			} else if(args[0].equalsIgnoreCase("remove")) {
				
				// A length of 1 means only "remove" was typed, with no template name.
				if(args.length == 1) {
					
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"/ct remove <template>");
					
				} else {
					
					if(sender.hasPermission("chattemplate.template.remove")) {
						
						if(templates.contains(args[1])) {
							
							templates.remove(args[1]);
							getConfig().set("templates", templates);
							// Setting the name's section to null drops its nested "text" value as
							// well.
							getConfig().set(args[1], null);
							saveConfig();
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GREEN+"The template \""+args[1]+"\" has been removed.");
							
						} else {
							
							sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"The template \""+args[1]+"\" does not exist.");
							
						}
						
					} else {
						
						sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"You do not have permission to remove a template.");
						
					}
					
				}
				
			} else if(args[0].equalsIgnoreCase("list")) {
				
				// The list is printed through its toString, for example "Templates (2): [hi,
				// bye]".
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GOLD+"Templates ("+templates.size()+"): "+templates);
				
			} else if(args[0].equalsIgnoreCase("about")) {
				
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GOLD+"Name: ChatTemplate");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GOLD+"Version: 1.0");
				sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GOLD+"Author: SampleAuthor");
				
			} else if(args[0].equalsIgnoreCase("reload")) {
				
				if(sender.hasPermission("chattemplate.reload")) {
					
					// The file is re-read first, and the field is then refreshed, because the
					// field still points to the list loaded before the reload.
					reloadConfig();
					templates = getConfig().getStringList("templates");
					saveConfig();
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.GREEN+"ChatTemplate has been reloaded.");
					
				} else {
					
					sender.sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"You do not have permission to reload ChatTemplate.");
					
				}
				
			}
			
		}
		
		return false;
		
	}
	
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent chat) {
		
		// Templates are replaced one after another in list order, so text put in by an earlier
		// template can itself be expanded later: with templates [a, b] and a.text "{{b}}", "{{a}}"
		// becomes "{{b}}" and then b's text.
		for(final String template : templates) {
			
			if(templates.contains(template)) {
				
				// String.replace swaps every "{{name}}" occurrence in the message, not only the
				// first.
				chat.setMessage(chat.getMessage().replace("{{"+template+"}}", getConfig().getString(template+".text")));
				
			} else {
				
				chat.getPlayer().sendMessage(CTPrefix.getPrefix()+ChatColor.RED+"The template \""+template+"\" does not exist.");
				
			}
			
		}
		
	}

}
