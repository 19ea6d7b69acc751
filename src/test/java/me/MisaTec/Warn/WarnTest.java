/*
 * Runs the Warn plug-in end to end through Server.main. Each test types console lines into
 * System.in, captures everything printed on System.out, and checks what players, the broadcast and
 * the console were told. It then reads plugins/warn/config.yml back from disk to check what was
 * stored. Every test starts from an emptied data folder, and some first write a config.yml with
 * configure so the plug-in starts with chosen settings or saved players. Two tests skip the
 * console: they load the plug-in with JavaPlugin.load and call its methods directly.
 */
package me.MisaTec.Warn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in on the stand-in server, as its console does, from an empty plugins/warn. */
class WarnTest {
	static final File DATA = new File("plugins/warn");
	/**
	 * A join line: Admin joins holding the four permissions after his name, as Server.main reads
	 * join <name> [permission ...].
	 */
	static final String ADMIN = "join Admin warn.warn warn.unwarn warn.setwarn warn.inform";
	/**
	 * The plug-in's prefix in Minecraft colour codes; told looks for the expected text directly
	 * after it.
	 */
	static final String P = "§6[§4Warn§6]§r ";

	@BeforeEach
	void emptyDataFolder() {
		// listFiles gives null while the folder does not exist yet, which the loop condition
		// covers; only entries directly inside the folder are deleted.
		File[] files = DATA.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/** Starts the server, types the lines on its console and gives back what it printed. */
	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// When the lines run out, readLine gives null, so Server.main leaves its loop and calls
		// onDisable without needing a stop line.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		// Autoflush with UTF_8 keeps the section-sign colour codes intact when the bytes are
		// turned back into a string.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			Server.main(new String[0]);
		} finally {
			// Restored in finally so that a run which throws does not leave later output captured.
			System.setOut(out);
		}
		return printed.toString(UTF_8);
	}

	static void configure(String yaml) throws IOException {
		DATA.mkdirs();
		Files.writeString(new File(DATA, "config.yml").toPath(), yaml);
	}

	/** Asserts that the player named was told the text after the plug-in's prefix. */
	static void told(String out, String name, String text) {
		// Player.sendMessage prints "[name] text" and broadcastMessage prints "[broadcast] text",
		// so name may also be broadcast.
		assertTrue(out.contains("[" + name + "] " + P + text), name + " was not told: " + text);
	}

	static YamlConfiguration config() {
		// Reads what was saved on disk, not the plug-in's memory; an absent file gives an empty
		// configuration.
		return YamlConfiguration.loadConfiguration(new File(DATA, "config.yml"));
	}

	@Test
	void startWritesDefaultsAndRunsUpdaterUnlessDisabled() throws Exception {
		String out = run();
		assertTrue(config().getBoolean("Config.Broadcast"));
		assertTrue(new File(DATA, "message.yml").exists());
		assertTrue(out.contains("Updater:"));
		// The second start finds Autoupdater false in the saved file, so the Updater must not be
		// created.
		configure("Config:\n  Autoupdater: false\n");
		out = run();
		assertTrue(out.contains(P + "Autoupdates are disabled"));
		assertFalse(out.contains("Updater:"));
	}

	@Test
	void stopSavesMessages() throws Exception {
		Warn warn = (Warn) JavaPlugin.load(new Server());
		// onEnable runs first so the plug-in holds messages that onDisable can write back after
		// the file is deleted.
		warn.onEnable();
		new File(DATA, "message.yml").delete();
		warn.onDisable();
		assertTrue(new File(DATA, "message.yml").exists());
	}

	@Test
	void helpListsCommands() throws Exception {
		String out = run(ADMIN, "Admin /warn help");
		told(out, "Admin", "All commands of the warn plugin:");
		told(out, "Admin", "§2/setwarn <player> <amount>§r");
	}

	@Test
	void countShownForOnlinePlayer() throws Exception {
		// The lower-case steve still reports Steve, since getPlayer ignores case.
		String out = run(ADMIN, "join Steve", "join Alex", "Admin /warn Steve spam", "Admin /warn steve", "Admin /warn Alex");
		told(out, "Admin", "Actual warnings from Steve: 1");
		told(out, "Admin", "Alex has no warnings!");
	}

	@Test
	void warnTellsBroadcastsLaunchesAndStores() throws Exception {
		// The second run restarts the server from the config.yml the first run saved, so a count
		// of 2 shows that warnings survive a restart.
		String out = run(ADMIN, "join Steve", "Admin /warn Steve spam chat") + run(ADMIN, "join Steve", "Admin /warn steve griefing");
		told(out, "Admin", "Steve have been warned because of: spam chat ");
		told(out, "Steve", "You have benn warned because of: griefing ");
		told(out, "broadcast", "Steve Was warned because of: spam chat ");
		// The text comes from Firework.setFireworkMeta printing the meta: its effect list, then
		// its power.
		assertTrue(out.contains("firework launched: [colours [RED], type CREEPER], power 2"));
		told(out, "Steve", "Warnings: 2");
		assertEquals(2, config().getInt("Player.Steve.warn"));
		// Each reason word is stored followed by a space, hence the trailing space.
		assertEquals("spam chat ", config().getString("Player.Steve.reason.1"));
		assertEquals("griefing ", config().getString("Player.Steve.reason.2"));
	}

	@Test
	void configuredCommandRunsWithPlayerAtFirstAndLaterWarning() throws Exception {
		configure("Config:\n  Commands:\n    1: kick <player>\n    2: ban <player> now\n");
		String out = run(ADMIN, "join Steve", "Admin /warn Steve a", "Admin /warn Steve b");
		// The trailing space and newline pin the whole dispatched line: <player> becomes Steve,
		// and a space is left at the end.
		assertTrue(out.contains("console runs: kick Steve \n"));
		assertTrue(out.contains("console runs: ban Steve now \n"));
	}

	@Test
	void unwarnClearsAndSaysWhenNone() throws Exception {
		String out = run(ADMIN, "join Steve", "Admin /warn Steve spam", "Admin /unwarn Steve", "Admin /unwarn Ghost");
		told(out, "Admin", "You removed all warnings from Steve");
		told(out, "Steve", "Your warnings history was cleared!!!");
		told(out, "Admin", "The player Ghost has no warnings.");
		// Unwarn removes the whole Player.Steve section, not just its count.
		assertFalse(config().contains("Player.Steve"));
	}

	@Test
	void setwarnSetsCountAndDropsOnlyHigherReasons() throws Exception {
		// Three warnings, then a count of 2: reason 2 ("b ") must stay and reason 3 must go.
		String out = run(ADMIN, "join Steve", "Admin /warn Steve a", "Admin /warn Steve b", "Admin /warn Steve c", "Admin /setwarn Steve 2");
		told(out, "Steve", "Your warns were set to 2");
		assertEquals(2, config().getInt("Player.Steve.warn"));
		assertEquals("b ", config().getString("Player.Steve.reason.2"));
		assertFalse(config().contains("Player.Steve.reason.3"));
	}

	@Test
	void messageReadFromMessageYml() throws Exception {
		DATA.mkdirs();
		// Written before start, so this file is used instead of the bundled one; <player> becomes
		// the sender, Admin.
		Files.writeString(new File(DATA, "message.yml").toPath(), "missingPlayer: <player> must name a player\n");
		told(run(ADMIN, "Admin /warn"), "Admin", "Admin must name a player \n");
	}

	@Test
	void saveDefaultMessageConfigCopiesBundledFile() throws Exception {
		((Warn) JavaPlugin.load(new Server())).saveDefaultMessageConfig();
		assertEquals(new String(Warn.class.getResourceAsStream("/message.yml").readAllBytes(), UTF_8), Files.readString(new File(DATA, "message.yml").toPath()));
	}

	@Test
	void warnedPlayerJoiningIsAnnouncedToInformed() throws Exception {
		// Quitting and rejoining makes the join event fire for a Steve who already has a warning.
		String out = run(ADMIN, "join Steve", "Admin /warn Steve spam", "quit Steve", "join Steve");
		told(out, "Admin", "§4A warned player joined the game!");
		told(out, "Admin", "§4Name: §6Steve");
		told(out, "Admin", "§4Warns: §61");
		assertFalse(out.contains("[Steve] " + P + "§4A warned"));
	}

	@Test
	void timeOnlineRecordedOnQuit() throws Exception {
		run(ADMIN, "join Steve", "Admin /warn Steve spam", "quit Steve", "join Steve", "quit Steve");
		assertEquals("0", config().getString("Player.Steve.Time"));
		configure("Player:\n  Steve:\n    warn: 1\n    Time: 5\n");
		// A join followed at once by a quit leaves the stored Time of 5 unchanged.
		run(ADMIN, "join Steve", "quit Steve");
		assertEquals(5, config().getInt("Player.Steve.Time"));
	}

	@Test
	void missingArgumentsAnsweredWithUsage() throws Exception {
		String out = run(ADMIN, "Admin /warn", "Admin /unwarn", "Admin /setwarn", "Admin /setwarn Steve");
		// The "[Admin]" line after each text is the plugin.yml usage that Server.command sends
		// when onCommand returns false.
		told(out, "Admin", "You have to choose a player! \n[Admin] /warn <player> <reason>");
		told(out, "Admin", "You have to choose a player!\n[Admin] /unwarn <player>");
		told(out, "Admin", "You have to choose a player and the amount!\n[Admin] /setwarn");
		told(out, "Admin", "You have to choose the amount!\n[Admin] /setwarn");
	}

	@Test
	void ignoredTargetRefusedByAllCommands() throws Exception {
		configure("Player:\n  Mod:\n    warn: 1\n");
		String out = run(ADMIN, "join Mod warn.ignore", "Admin /warn Mod spam", "Admin /unwarn Mod", "Admin /setwarn Mod 3");
		// With limit -1, split keeps trailing empty pieces, so pieces minus one counts
		// occurrences: one for each of the three commands.
		assertEquals(3, out.split("This player is ignored by the warn System!", -1).length - 1);
		assertEquals(1, config().getInt("Player.Mod.warn"));
		assertFalse(config().contains("Player.Mod.reason"));
	}

	@Test
	void offlinePlayerBranches() throws Exception {
		configure("Player:\n  Steve:\n    warn: 2\n");
		// Steve never joins, so he is offline with 2 saved warnings, and Ghost has none saved.
		String out = run(ADMIN, "Admin /warn Steve", "Admin /warn Steve again", "Admin /setwarn Steve 1", "Admin /warn Ghost", "Admin /unwarn Steve");
		told(out, "Admin", "Actual warnings from Steve: 2");
		told(out, "Admin", "Maybe the Player Steve is offline?");
		told(out, "Admin", "The player Steveis not online.");
		told(out, "Admin", "No player saved, called Ghost");
		told(out, "Admin", "You removed all warnings from Steve");
		assertFalse(config().contains("Player.Steve"));
	}

	@Test
	void broadcastAndFireworkCanBeTurnedOff() throws Exception {
		configure("Config:\n  Broadcast: false\n  Firework: false\n");
		String out = run(ADMIN, "join Steve", "Admin /warn Steve spam");
		told(out, "Steve", "You have benn warned because of: spam ");
		assertFalse(out.contains("[broadcast]"));
		assertFalse(out.contains("firework"));
	}

	@Test
	void noAnnouncementWhenInformOffOrNoWarnings() throws Exception {
		// No warnings are saved in the first run; in the second, Steve has one, but Inform is
		// false.
		assertFalse(run(ADMIN, "join Steve").contains("A warned player"));
		configure("Config:\n  Inform: false\nPlayer:\n  Steve:\n    warn: 1\n");
		assertFalse(run(ADMIN, "join Steve").contains("A warned player"));
	}
}
