/*
 * Holds unregistered players back from chat and commands until they type a four-digit code shown
 * to them as block digits. Both handlers pass the message to handleMessage, whose result becomes
 * the event's cancel flag. Each player name keeps one code in codes across attempts. A matching
 * message adds the name to the static registeredPlayers list that CaptchaChat loads and saves.
 */
package info.selronor.captchachat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ZListener implements Listener {

	private final HashMap<String, Integer> codes = new HashMap<>();
	public static List<String> registeredPlayers = new ArrayList<>();

	private void sendCaptcha(Player player, String code) {
		char a = code.toCharArray()[0];
		char b = code.toCharArray()[1];
		char c = code.toCharArray()[2];
		char d = code.toCharArray()[3];

		String[] e1 = CaptchaChat.charToString(a);
		String[] e2 = CaptchaChat.charToString(b);
		String[] e3 = CaptchaChat.charToString(c);
		String[] e4 = CaptchaChat.charToString(d);

		String[] rows = { "§e§l", "§e§l", "§e§l", "§e§l", "§e§l", "§e§l", "§e§l" };

		// Build each of the seven rows by appending the matching row of every digit glyph
		for (int i = 0; i < 7; i++) {
			rows[i] += " " + e1[i];
			rows[i] += " " + e2[i];
			rows[i] += " " + e3[i];
			rows[i] += " " + e4[i];
		}

		player.sendMessage("§bAs a new user, please §ctype§b the following number.");
		player.sendMessage("");

		for (String l : rows) {
			player.sendMessage(l);
		}

		player.sendMessage("");
	}

	public boolean handleMessage(Player player, String message) {
		if (!registeredPlayers.contains(player.getName())) {
			// nextInt(8999) gives 0 to 8998, so codes run from 1000 to 9998 and always have
			// exactly four digits, as sendCaptcha requires.
			int random = new Random().nextInt(8999) + 1000;

			// An existing code is reused so the number already shown stays valid between attempts.
			if (codes.containsKey(player.getName())) {
				random = codes.get(player.getName());
			}

			codes.put(player.getName(), random);

			// Command messages include their leading slash, so only a chat message can match the
			// code.
			if (message.equals(random + "")) {
				registeredPlayers.add(player.getName());
				player.sendMessage("§bThank you for submitting your code. You may now use chat.");
				return true;
			} else {
				sendCaptcha(player, random + "");
			}

			return true;
		}

		return false;
	}

	@EventHandler
	public void on(PlayerCommandPreprocessEvent e) {
		// Events already cancelled elsewhere neither show a captcha nor register the player.
		if (e.isCancelled()) {
			return;
		}

		e.setCancelled(handleMessage(e.getPlayer(), e.getMessage()));
	}

	@EventHandler
	public void on(PlayerChatEvent e) {
		if (e.isCancelled()) {
			return;
		}

		e.setCancelled(handleMessage(e.getPlayer(), e.getMessage()));
	}
}
