/*
 * Drives the plug-in through the Bukkit console: lines "NAME MESSAGE" go in, and what players are
 * sent comes back from standard output. start points System.out at one buffer, empties the static
 * ZListener.registeredPlayers list and enables the plug-in in a temporary folder. type empties
 * that buffer first, so it returns only what its own line caused, and code reads the digits back
 * out of a captcha so a test can answer it.
 */
package info.selronor.captchachat;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CaptchaChatTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private CaptchaChat start() throws Exception {
		ZListener.registeredPlayers = new ArrayList<>();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		return (CaptchaChat) Bukkit.start(folder.getRoot());
	}

	private String type(String line) throws Exception {
		out.reset();
		Bukkit.type(line);
		return out.toString("UTF-8");
	}

	// Reads the code off the glyph rows of alice's captcha, the only lines printed.
	private static String code(String captcha) {
		String[] lines = captcha.split("\n");
		// Index 0 is the prompt and indexes 2 to 8 are the seven glyph rows; the other lines are
		// not read.
		assertEquals(10, lines.length);
		assertEquals("[alice] §bAs a new user, please §ctype§b the following number.", lines[0]);
		String code = "";
		// Words 2 to 5 of each row are one slice of each of the four digits, so k = 2 joins the
		// seven slices of the first digit.
		for (int k = 2; k < 6; k++) {
			String column = "";
			for (int i = 2; i < 9; i++) {
				column += lines[i].split(" ")[k];
			}
			for (char digit = '0'; digit <= '9'; digit++) {
				// A column that matches no digit adds nothing, so a misread shows up as a code
				// shorter than four.
				code += String.join("", CaptchaChat.charToString(digit)).equals(column) ? digit : "";
			}
		}
		return code;
	}

	@Test
	public void startWritesHeaderAndEmptyList() throws Exception {
		start();
		assertEquals("[# ZemPlugin - Developed by Jordan Vale (jvale), RegisteredPlayers: []]",
				Files.readAllLines(folder.getRoot().toPath().resolve("CaptchaChat/config.yml")).toString());
	}

	@Test
	public void chatOfNewPlayerIsHeldAndTheSameCodeShownAgain() throws Exception {
		start();
		// Equal codes show that the captcha stays with the player rather than being drawn again
		// after a wrong answer.
		assertEquals(code(type("alice hello")), code(type("alice 1")));
	}

	@Test
	public void solvingRegistersAndChatReachesEveryone() throws Exception {
		start();
		type("bob hey");
		String code = code(type("alice hello"));
		assertEquals("[alice] §bThank you for submitting your code. You may now use chat.\n", type("alice " + code));
		// bob typed first, so both players are online and get alice's line, in the order in which
		// they first typed.
		assertEquals("[bob] <alice> hi\n[alice] <alice> hi\n", type("alice hi"));
	}

	@Test
	public void commandOfNewPlayerIsHeld() throws Exception {
		start();
		assertEquals(4, code(type("alice /captchachat")).length());
	}

	@Test
	public void creditGoesToRegisteredPlayersOnly() throws Exception {
		assertTrue(start().onCommand(() -> "CONSOLE", new Command(), "captchachat", new String[0]));
		assertEquals(0, out.size());
		type("alice " + code(type("alice hello")));
		assertEquals("[alice] §bCaptchaChat §7developed by §bJordan Vale §7(§bjvale§7).\n", type("alice /captchachat"));
	}

	@Test
	public void stopStoresNamesForTheNextStart() throws Exception {
		CaptchaChat plugin = start();
		type("alice " + code(type("alice hello")));
		plugin.onDisable();
		// This start reads config.yml from the same folder after the list was emptied, so alice
		// chatting without a captcha shows her name came back from the file.
		start();
		assertEquals("[alice] <alice> hi\n", type("alice hi"));
	}
}
