/*
 * Tests the RealPing plug-in end to end. Before each test a fresh CraftServer, printing into a
 * byte buffer, loads and enables the plug-in. Each test then feeds it console and player lines and
 * compares everything printed. Players are added with "join NAME PING PERMISSIONS..." lines, and
 * each printed message starts with its recipient's name in brackets.
 */
package me.valmetix.realping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.valmetix.realping.plugin.Commands;

import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives /realping through the stand-in server, which loads the plug-in from plugin.yml
 * on the test classpath into a temporary plugins folder.
 */

public class RealPingTest {
	
	/**
	 * JUnit supplies a new empty directory for each test, so a config.yml written or edited by one
	 * test never reaches another.
	 */
	@TempDir
	File plugins;
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private CraftServer server;
	private File config;
	
	@BeforeEach
	public void start() throws Exception {
		server = new CraftServer(plugins, new PrintStream(out, true, "UTF-8"));
		// Loading also enables the plug-in, which the first test expects to have written
		// RealPing/config.yml by this point.
		server.load(getClass().getClassLoader());
		config = new File(plugins, "RealPing/config.yml");
	}
	
	// runs each line on the server and returns what it printed
	private String run(String... lines) {
		// Clearing the buffer drops output from start-up and earlier calls, so the result holds
		// only what these lines printed.
		out.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
	
	@Test
	public void startWritesConfigAndConsoleGetsUsageWithItsLabel() {
		assertTrue(config.isFile());
		// Command lookup ignores case, but the usage text repeats the label exactly as typed, here
		// "RealPing".
		assertEquals("[console] \u00A7cUsage: /RealPing <player|-reload>\n", run("console RealPing"));
	}
	
	@Test
	public void pingSelf() {
		assertEquals("[Steve] \u00A7aYour ping: \u00A7f42 ms\n", run("join Steve 42 realping.self", "Steve realping"));
	}
	
	@Test
	public void pingOtherInAnyCaseAndFromConsole() {
		String ping = "\u00A7aAlex's ping: \u00A7f87 ms\n";
		// Steve holds only realping.other. Alex's name is typed as aLEX and ALEX, yet the reply
		// names the joined player Alex.
		assertEquals("[Steve] " + ping + "[console] " + ping,
				run("join Steve 42 realping.other", "join Alex 87", "Steve realping aLEX", "console realping ALEX"));
	}
	
	@Test
	public void reloadReadsEditsAndRewritesDeletedConfig() throws Exception {
		// The file now holds a single key, and "&a" is expected to come back as the section-sign
		// colour code.
		Files.write(config.toPath(), "RELOAD_DONE: '&aEdited'".getBytes(StandardCharsets.UTF_8));
		assertEquals("[console] \u00A7aEdited\n", run("console realping -reload"));
		assertTrue(config.delete());
		// The upper-case "-R" must still reload, and the reload is expected to write the deleted
		// config file again.
		run("join Steve 42 realping.reload", "Steve realping -R");
		assertTrue(config.isFile());
	}
	
	@Test
	public void missingPermissionsGiveErrorPermsEvenForOfflineName() {
		String perms = "[Alex] \u00A7cYou do not have permission to do that.\n";
		// Alex joined with no permissions, so all three lines are refused, even the one naming
		// Bob, who never joined.
		assertEquals(perms + perms + perms,
				run("join Alex 87", "Alex realping", "Alex realping Bob", "Alex realping -r"));
	}
	
	@Test
	public void offlineNameIsEchoedAsTyped() {
		assertEquals("[console] \u00A7cPlayer BoB is not online.\n", run("console realping BoB"));
	}
	
	@Test
	public void missingKeyNamesTheKey() throws Exception {
		Files.write(config.toPath(), "RELOAD_DONE: done".getBytes(StandardCharsets.UTF_8));
		// The reloaded file lacks PING_SELF, so Steve gets an error that names the missing key.
		assertEquals("[console] done\n[Steve] \u00A7c[config] \u00A7fNull path: PING_SELF\n",
				run("console realping -r", "join Steve 42 realping.self", "Steve realping"));
	}
	
	@Test
	public void pingOfPlayerThatIsNotCraftPlayerIsMinusOne() {
		// Every method of this proxy returns null, so the Player is not a CraftPlayer and getPing
		// must answer "-1".
		Player player = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Player.class },
				(proxy, method, args) -> null);
		assertEquals("-1", new Commands(RealPing.getPlugin()).getPing(player));
	}
}
