/*
 * Gates chat behind a captcha: it registers the chat listener, keeps the listener's
 * registered-player list in the plugin config, answers an info command and maps digit characters
 * to block-letter glyphs. On enable, the saved list is loaded into the listener's static field. On
 * disable, that field is written back and saved, so the list survives restarts.
 */
package info.selronor.captchachat;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class CaptchaChat extends JavaPlugin {
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new ZListener(), this);

		FileConfiguration config = this.getConfig();

		// At enable time the static list is still its initial empty list, so with copyDefaults
		// this only seeds the key when the saved config lacks it.
		config.addDefault("RegisteredPlayers", ZListener.registeredPlayers);

		this.getConfig().options().copyDefaults(true);
		this.getConfig().options().header("ZemPlugin - Developed by Jordan Vale (jvale)");
		this.getConfig().options().copyHeader(true);
		saveConfig();

		// Replaces the listener's list with the one read back from config, so names registered in
		// earlier runs stay exempt.
		ZListener.registeredPlayers = (List<String>) this.getConfig().getList("RegisteredPlayers");
	}

	public void onDisable() {
		this.getConfig().set("RegisteredPlayers", ZListener.registeredPlayers);
		saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders such as the console resolve to null and get no reply; the method
		// returns true either way.
		Player player = Bukkit.getPlayer(sender.getName());

		if (label.equalsIgnoreCase("captchachat") && player != null) {
			player.sendMessage("§bCaptchaChat §7developed by §bJordan Vale §7(§bjvale§7).");
		}

		return true;
	}

	static String[] charToString(char c) {
		switch (c) {
		case '1':
			return Numbers.ONE;
		case '2':
			return Numbers.TWO;
		case '3':
			return Numbers.THREE;
		case '4':
			return Numbers.FOUR;
		case '5':
			return Numbers.FIVE;
		case '6':
			return Numbers.SIX;
		case '7':
			return Numbers.SEVEN;
		case '8':
			return Numbers.EIGHT;
		case '9':
			return Numbers.NINE;
		case '0':
			return Numbers.ZERO;
		// Any non-digit yields null; the listener only passes digits of a four-digit number.
		default:
			return null;
		}
	}

	/**
	 * Each glyph is seven rows of five characters, with X marking a filled cell; sendCaptcha reads
	 * rows 0 to 6.
	 */
	public static class Numbers {

		public static final String[] ZERO = { "_XXX_", "X___X", "X___X", "X___X", "X___X", "X___X", "_XXX_" };
		public static final String[] ONE = { "____X", "____X", "____X", "____X", "____X", "____X", "____X" };
		public static final String[] TWO = { "_XXX_", "X___X", "____X", "___X_", "__X__", "_X___", "XXXXX" };
		public static final String[] THREE = { "_XXX_", "X___X", "____X", "___XX", "____X", "X___X", "_XXX_" };
		public static final String[] FOUR = { "X___X", "X___X", "X___X", "XXXXX", "____X", "____X", "____X" };
		public static final String[] FIVE = { "XXXXX", "X____", "X____", "XXXX_", "____X", "____X", "XXXX_" };
		public static final String[] SIX = { "__X__", "_X___", "X____", "XXXX_", "X___X", "X___X", "_XXX_" };
		public static final String[] SEVEN = { "XXXXX", "____X", "____X", "___X_", "___X_", "__X__", "__X__" };
		public static final String[] EIGHT = { "_XXX_", "X___X", "X___X", "_XXX_", "X___X", "X___X", "_XXX_" };
		public static final String[] NINE = { "_XXX_", "X___X", "X___X", "_XXXX", "____X", "____X", "____X" };
	}
}
