// Stand-in for the game server: its console loads the plug-in and hands it typed lines, "NAME MESSAGE".
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static PluginManager pluginManager;
	private static JavaPlugin plugin;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * This lookup is exact and case-sensitive, while Bukkit's getPlayer also matches name prefixes
	 * and ignores case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static JavaPlugin start(File pluginsFolder) throws ReflectiveOperationException {
		pluginManager = new PluginManager();
		players.clear();
		Map<String, String> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, description.get("name"));
		plugin.onEnable();
		return plugin;
	}

	public static void type(String line) throws ReflectiveOperationException {
		String[] parts = line.split(" ", 2);
		// A player comes online on their first typed line with no join event, unlike Bukkit, which
		// fires PlayerJoinEvent.
		Player player = players.computeIfAbsent(parts[0], Player::new);
		String message = parts.length > 1 ? parts[1] : "";
		boolean command = message.startsWith("/");
		PlayerChatEvent event = command ? new PlayerCommandPreprocessEvent(player, message) : new PlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		if (command) {
			String[] words = message.substring(1).split(" ");
			plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			for (Player online : players.values()) {
				online.sendMessage("<" + player.getName() + "> " + message);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		start(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			type(in.nextLine());
		}
		plugin.onDisable();
	}
}
