/*
 * Exercises the plugin end to end on the stub server. Before each test, a fresh server starts on a
 * temporary plugins folder and two templates are added. Tests then send commands as a fake sender
 * and compare the collected replies, or send chat text and compare it after template substitution.
 * Replies are stored with the plugin prefix removed. The sender's permissions come from a list
 * that a test can replace.
 */
package zalbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZalbeDexTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/**
	 * Not final so that commandErrors can swap in an empty list and check the denial messages.
	 */
	private List<String> permissions = List.of("chattemplate.template.add", "chattemplate.template.edit", "chattemplate.template.remove", "chattemplate.reload");
	private final List<String> sent = new ArrayList<>();
	private final CommandSender player = new CommandSender() {
		public void sendMessage(String message) {
			// Removes the plugin prefix so that assertions compare only the message body and its
			// colour code.
			sent.add(message.replace(CTPrefix.getPrefix(), ""));
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}
	};
	private Server server;

	@Before
	public void start() throws Exception {
		// Each test gets its own temporary folder, so templates from one test never leak into
		// another.
		server = new Server(plugins.getRoot());
		// Underscores in the text stand for spaces, as the chat test shows with "Hello there".
		run("ct add hi Hello_there");
		run("ct add gg Good_game");
	}

	private String run(String command) {
		// Clearing first means both the returned string and sent hold only this command's
		// messages.
		sent.clear();
		server.dispatchCommand(player, command);
		return String.join("\n", sent);
	}

	@Test
	public void help() {
		assertTrue(run("ct").startsWith("§cCommands:\n§c/ct add <template> <text>"));
		// sent still holds the replies from the run call above, so this counts the help lines.
		assertEquals(7, sent.size());
	}

	@Test
	public void add() {
		assertEquals("§aThe template \"yo\" has been added.", run("ct add yo Yo"));
	}

	@Test
	public void edit() throws Exception {
		assertEquals("§aThe text of the template \"hi\" has been edited.", run("ct edit hi Hi_folks"));
		assertEquals("Hi folks", server.chat(player, "{{hi}}"));
	}

	@Test
	public void remove() {
		assertEquals("§aThe template \"gg\" has been removed.", run("ct remove gg"));
		assertEquals("§6Templates (1): [hi]", run("ct list"));
	}

	@Test
	public void list() {
		assertEquals("§6Templates (2): [hi, gg]", run("ct list"));
	}

	@Test
	public void about() {
		assertEquals("§6Name: ChatTemplate\n§6Version: 1.0\n§6Author: SampleAuthor", run("ct about"));
	}

	@Test
	public void chat() throws Exception {
		assertEquals("Hello there, all! Good game", server.chat(player, "{{hi}}, all! {{gg}}"));
	}

	@Test
	public void templatesOutlastRestart() throws Exception {
		// A second server on the same folder has nothing in memory, so the template must come back
		// from the config file saved by setup.
		server = new Server(plugins.getRoot());
		assertEquals("Good game", server.chat(player, "{{gg}}"));
	}

	@Test
	public void reload() throws Exception {
		// Rewrites config.yml on disk. Only after the reload should the new yo template and the
		// shorter hi text be used.
		Files.writeString(plugins.getRoot().toPath().resolve("ChatTemplate/config.yml"), "templates: [hi, yo]\nhi:\n  text: Hi\nyo:\n  text: Yo there\n");
		assertEquals("§aChatTemplate has been reloaded.", run("ct reload"));
		assertEquals("Hi, Yo there", server.chat(player, "{{hi}}, {{yo}}"));
	}

	@Test
	public void commandErrors() {
		assertEquals("§c/ct add <template> <text>\n§cTo make a space, use the symbol (_).", run("ct add hi"));
		assertTrue(run("ct edit hi").startsWith("§c/ct edit <template> <text>\n"));
		assertEquals("§c/ct remove <template>", run("ct remove"));
		assertEquals("§cThe template \"hi\" already exists.", run("ct add hi again"));
		assertEquals("§cThe template \"yo\" does not exist.", run("ct edit yo Yo"));
		assertEquals("§cThe template \"yo\" does not exist.", run("ct remove yo"));
		// From here the sender holds no permissions. Every modifying command must be refused,
		// while list still answers because it checks none of these permissions.
		permissions = List.of();
		for(String command : List.of("ct add yo Yo", "ct edit hi Hey", "ct remove hi", "ct reload")) {
			assertTrue(run(command).startsWith("§cYou do not have permission to "));
		}
		assertEquals("§6Templates (2): [hi, gg]", run("ct list"));
	}

}
