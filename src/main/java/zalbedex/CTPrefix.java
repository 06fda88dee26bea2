/*
 * Builds the red and green bracketed "[ChatTemplate] " prefix that goes before plugin messages.
 */
package zalbedex;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class CTPrefix extends JavaPlugin {

	public static String getPrefix() {
		return ChatColor.RED+"["+ChatColor.GREEN+"ChatTemplate"+ChatColor.RED+"] ";
	}

}
