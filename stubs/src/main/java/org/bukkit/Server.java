// Stand-in for the Bukkit API: what a plug-in sees of the server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {

    CommandSender getConsoleSender();

    PluginManager getPluginManager();
}
