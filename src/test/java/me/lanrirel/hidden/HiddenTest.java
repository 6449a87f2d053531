/*
 * Runs the Hidden plug-in end to end through the stub server's main, feeding it scripted input
 * lines and checking the chat lines printed for each player. The server is started with Alice as
 * the only operator, plus Bob and Carol. The config file is deleted before each test, so every
 * test starts without saved settings. Inside one test, though, later runs see what earlier runs
 * saved.
 */
package me.lanrirel.hidden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class HiddenTest {

	/**
	 * Relative path, so it resolves against the working directory. This matches the stub server's
	 * plugins folder plus the plug-in's name.
	 */
	private final File config = new File("plugins/Hidden/config.yml");

	@Before
	public void deleteConfig() {
		// The result of delete is ignored, so a missing file is fine here.
		config.delete();
	}

	/**
	 * Swaps standard input and output so the stub server reads the script and its chat lines are
	 * captured. The finally block restores both streams even when the plug-in throws, so a failure
	 * does not break later tests.
	 */
	private String run(String input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// The trailing "*" makes Alice an operator. In the stub only operators pass permission
			// checks, so Bob and Carol are refused.
			Bukkit.main(new String[] {"Alice*", "Bob", "Carol"});
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// The stub server prints "/vanish" to the sender when onCommand returns false. This check
		// therefore fails any run in which the command was rejected that way.
		assertFalse(printed.toString("UTF-8").contains("] /vanish"));
		// Strips each section sign and the character after it, which is how ChatColor values
		// print, so assertions compare plain text.
		return printed.toString("UTF-8").replaceAll("\u00A7.", "");
	}

	private static void assertPrints(String out, String... lines) {
		for (String line : lines) {
			// Counts non-overlapping occurrences: with limit -1, split keeps trailing empty
			// pieces, so the piece count minus one is the match count. For example, "x a x" split
			// on "x" gives three pieces, meaning two matches, and the assertion fails because
			// exactly one is required. Pattern.quote keeps brackets literal.
			assertEquals(line + " once in:\n" + out, 1, out.split(Pattern.quote(line), -1).length - 1);
		}
	}

	private String savedConfig() throws Exception {
		return new String(Files.readAllBytes(config.toPath()), "UTF-8");
	}

	@Test
	public void enableCreatesConfigAndDisableWritesItBack() throws Exception {
		run("");
		assertTrue(config.length() > 0);
	}

	@Test
	public void vanishHidesAndRevealsTheSender() throws Exception {
		assertPrints(run("Alice /vanish\njoin Dave\nAlice /vanish\n"), "[Bob] hides Alice", "[Dave] hides Alice", "[Carol] Alice left the game.",
				"[Alice] [Hidden] You have been Hidden from the Public", "[Carol] shows Alice",
				"[Bob] Alice joined the game.", "[Alice] [Hidden] You have been Revealed to the Public");
	}

	@Test
	public void vanishHidesAndRevealsAnotherPlayer() throws Exception {
		// The lower-case "bob" still reaches Bob because the stub's getPlayer ignores case.
		assertPrints(run("Alice /vanish bob\nAlice /vanish Bob\n"), "[Carol] hides Bob",
				"[Bob] [Hidden] You have been Hidden from the Public", "[Alice] [Hidden] You have Hidden Bob from Public",
				"[Carol] shows Bob", "[Bob] [Hidden] You have been Revealed to the Public",
				"[Alice] [Hidden] You have Revealed Bob to the Public");
		// An unknown target must not be echoed back in any message.
		assertFalse(run("Alice /vanish Nobody\n").contains("Nobody"));
	}

	@Test
	public void effectSmokeFlipsTheSavedSettingAndShowsSmoke() throws Exception {
		assertPrints(run("Alice /vanish effect smoke\nAlice /vanish\n"), "Set smoke-effect to true", "[Alice] SMOKE at Alice", "[Bob] SMOKE at Alice", "[Carol] SMOKE at Alice");
		assertPrints(savedConfig(), "smoke-effect: true");
		// The first run saved smoke-effect as true, and no delete happens between runs in one
		// test, so this toggle turns it off and no smoke is shown.
		assertFalse(run("Alice /vanish effect smoke\nAlice /vanish\n").contains("SMOKE"));
		assertPrints(savedConfig(), "smoke-effect: false");
	}

	@Test
	public void hidestreamSilencesJoinAndLeaveBroadcasts() throws Exception {
		config.getParentFile().mkdirs();
		// Written before run so the plug-in loads this setting when it is enabled.
		Files.write(config.toPath(), "hidestream-enabled: true\n".getBytes("UTF-8"));
		String out = run("Alice /vanish\nAlice /vanish\n");
		assertPrints(out, "[Bob] hides Alice", "[Bob] shows Alice");
		assertFalse(out.contains("the game."));
	}

	@Test
	public void refusesPlayersWithoutPermissionAndTheConsole() throws Exception {
		// "console" selects the console sender, not a player.
		String out = run("Bob /vanish\nconsole /vanish\n");
		assertPrints(out, "[Bob] [Hidden] You do not have Permission to Execute this Command!",
				"[console] [Hidden] Only Players In-Game can run this Command!");
		assertFalse(out.contains("hides"));
	}
}
