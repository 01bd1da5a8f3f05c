/*
 * Drives the plug-in through the console stub. start sends System.out into a buffer and builds a
 * Console on a fresh temporary folder, which enables the plug-in. Each test then types console
 * lines and checks the player messages and replies that were printed. type drains the buffer, so
 * each check sees only the output of its own lines. restart re-enables the plug-in on the same
 * folder, so whatever it saved must carry over, while players must join again.
 */
package com.evnobex.finalcraft.finalblade1234.JFC;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.scheduler.BukkitScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.Console;

// Runs the plug-in as the console server loads it from plugin.yml, in a temporary data folder.
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream console = System.out;
	Console server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Console(folder.getRoot());
	}

	@After
	public void end() {
		System.setOut(console);
		// tickMillis is static, so without this reset the 1 ms ticks set by
		// quotaBeforeTimeWaitsForTheTimer would speed up the timers of later tests.
		BukkitScheduler.tickMillis = 50;
	}

	// types the lines and returns what was printed since the last call
	String type(String... lines) throws Exception {
		for (String line : lines) server.type(line);
		String text = out.toString();
		out.reset();
		return text;
	}

	// a server restart: stop, then start on the same data folder
	void restart() throws Exception {
		// A reader holding just "stop" ends the loop at once, so run only calls onDisable.
		server.run(new BufferedReader(new StringReader("stop")));
		// The new Console clears the online players and points the plug-in at the same data
		// folder, so config.yml is read back from disk.
		start();
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/JFC/config.yml").toPath()), "UTF-8");
	}

	void setUpJail() throws Exception {
		// Leaves PrisonLoc at admin's join point 0 64 0, the kit as admin's single 257 item and
		// cell c1 at 10 70 10, with bob online at 5.5 70 -2.5 holding 10 of item 3.
		type("join admin", "op admin", "admin give 257 1", "admin /jail setpos", "admin /jail setinv", "admin at 10 70 10", "admin /jail setcell c1",
				"join bob", "bob give 3 10", "bob at 5.5 70 -2.5");
	}

	void waitFor(String text) throws Exception {
		// Polls for up to 100 × 50 ms, that is 5 s, since scheduled tasks print from their own
		// thread.
		for (int i = 0; i < 100 && !out.toString().contains(text); i++) Thread.sleep(50);
		assertTrue(type().contains(text));
	}

	@Test
	public void firstRunWritesDefaultsAndLaterRunsKeepThem() throws Exception {
		String config = config();
		assertTrue(config.contains("ConfigVersion: 1\nNotifyPoints:\n- 1\n- 5\n"));
		assertTrue(config.contains("- 1000\nBlocksThatCount:\n- 1\nDefaultBlocks: 100\n"));
		Files.write(new File(folder.getRoot(), "plugins/JFC/config.yml").toPath(), config.replace("DefaultBlocks: 100", "DefaultBlocks: 7").getBytes("UTF-8"));
		restart();
		// setpos makes the plug-in save its config, which must still hold the edited value rather
		// than the default.
		type("join admin", "op admin", "admin /jail setpos");
		assertTrue(config().contains("ConfigVersion: 1\n") && config().contains("DefaultBlocks: 7\n"));
	}

	@Test
	public void helpNeedsPermission() throws Exception {
		assertTrue(type("join admin", "op admin", "admin /jail").contains("- /Jail setpos : Sets the Main jail"));
		assertTrue(type("join bob", "bob /jail").contains("No Permission"));
	}

	@Test
	public void setupStoresPrisonKitAndCell() throws Exception {
		setUpJail();
		assertTrue(config().contains("PrisonLoc:\n  X: 0\n  Y: 64\n"));
		assertTrue(config().contains("MiningInv:\n  Items:\n  - !!org.bukkit.inventory.ItemStack\n    amount: 1\n    type: 257\n"));
		assertTrue(config().contains("CellData:\n  c1:\n    X: 10\n"));
		assertTrue(type("admin /jail setcell").contains("/jail setcell <cell>"));
	}

	@Test
	public void cellMovesPlayerOrSaysWhy() throws Exception {
		setUpJail();
		assertTrue(type("admin /jail cell bob c1", "bob show").contains("bob is at world 10.0 70.0 10.0"));
		assertTrue(type("admin /jail cell bob c2").contains("That Cell does not exist!"));
		assertTrue(type("admin /jail cell eve c1").contains("Player Not found"));
		assertTrue(type("admin /jail cell bob").contains("- /Jail cell <player> <cell>"));
	}

	@Test
	public void jailNeedsPrisonKitCellPlayerAndArguments() throws Exception {
		type("join admin", "op admin", "join bob");
		// Each failure names the first missing piece, in the order checked: prison position, then
		// kit, then cell, then player, then the fourth argument.
		assertTrue(type("admin /jail bob 3 c1 1").contains("Jail is not defined"));
		type("admin /jail setpos");
		assertTrue(type("admin /jail bob 3 c1 1").contains("MiningInv not defined"));
		setUpJail();
		assertTrue(type("admin /jail bob 3 c2 1").contains("That Cell does not exist!"));
		assertTrue(type("admin /jail eve 3 c1 1").contains("Player Not found."));
		assertTrue(type("admin /jail bob 3 c1").contains("- /Jail <Player> <Blocks> <Cell> <time>"));
		// A time that is not a number escapes onCommand, because server.type, unlike run, does not
		// catch exceptions.
		assertThrows(NumberFormatException.class, () -> type("admin /jail bob 3 c1 x"));
		// The failed attempts left bob free, so /tp is not cancelled and falls through as a
		// command that plugin.yml lacks.
		assertTrue(type("bob /tp admin").contains("Unknown command: tp"));
	}

	@Test
	public void jailThenReleaseByCommand() throws Exception {
		setUpJail();
		String jailed = type("admin /jail bob 3 c1 10", "bob show");
		assertTrue(jailed.contains("Player: bob Has been Jailed!") && jailed.contains("break 3 blocks To get out!"));
		assertTrue(jailed.contains("bob is at world 10.0 70.0 10.0 holding [1 x 257]"));
		String released = type("admin /jail bob", "bob show");
		assertTrue(released.contains("Player: bob Is Unjailed") && released.contains("You have been un-jailed!"));
		// Release returns bob to the block corner of where he stood, with his 10 of item 3 back:
		// 5.5 floors to 5.0 and -2.5 floors to -3.0.
		assertTrue(released.contains("bob is at world 5.0 70.0 -3.0 holding [10 x 3]"));
	}

	@Test
	public void eachCountedBreakCountsOnceAndTheQuotaReleases() throws Exception {
		setUpJail();
		type("admin /jail bob 5 c1 0");
		// With a time of 0 the timer message arrives at once, leaving only the quota to keep bob
		// in.
		waitFor("Times up! but you have more blocks to break!");
		assertTrue(type("bob break 1").contains("You have mined: 1/5 Blocks"));
		assertTrue(type("bob break 2").contains("The break was cancelled"));
		assertFalse(type("bob break 1", "bob break 1", "bob break 1").contains("un-jailed"));
		String last = type("bob break 1");
		assertTrue(last.contains("You have mined: 5/5 Blocks") && last.contains("You have been un-jailed!"));
		assertTrue(type("bob break 2").contains("The block broke"));
	}

	@Test
	public void quotaBeforeTimeWaitsForTheTimer() throws Exception {
		// Ticks of 1 ms let the timer for a time of 1 end inside the 5 s that waitFor polls.
		BukkitScheduler.tickMillis = 1;
		setUpJail();
		type("admin /jail bob 1 c1 1");
		assertTrue(type("bob break 1").contains("you still have a few more minutes left in jail"));
		type("quit bob", "join bob");
		waitFor("You have been un-jailed!");
		assertTrue(type("bob show").contains("bob is at world 5.0 70.0 -3.0 holding [10 x 3]"));
	}

	@Test
	public void jailedPlayersCannotTeleportAway() throws Exception {
		setUpJail();
		assertTrue(type("admin /tp bob").contains("Unknown command: tp"));
		type("admin /jail bob 3 c1 10");
		// The jailed bob's /tp is cancelled before the command lookup, yet /jail still reaches
		// onCommand and answers with its permission check.
		assertTrue(type("bob /tp admin").contains("The command was cancelled"));
		assertTrue(type("bob /jail").contains("No Permission"));
	}

	@Test
	public void restartServesTheTimeAndKeepsTheSavedInventory() throws Exception {
		setUpJail();
		type("admin /jail bob 2 c1 10");
		restart();
		// SnakeYAML quotes Yes because a bare Yes would read back as a boolean.
		assertTrue(config().contains("TimeUp:\n  bob: 'Yes'"));
		// bob rejoins as a fresh player at 0 64 0 with no items, so the place and items shown
		// after release come from the saved config.
		String released = type("join bob", "bob break 1", "bob break 1", "bob show");
		assertTrue(released.contains("You have been un-jailed!"));
		assertTrue(released.contains("bob is at world 5.0 70.0 -3.0 holding [10 x 3]"));
	}
}
