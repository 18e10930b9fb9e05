// Stand-in for the server API: who sent a command.
package org.bukkit.command;

public interface CommandSender {
	String getName();
}
