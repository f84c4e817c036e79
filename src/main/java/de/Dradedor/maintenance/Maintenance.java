/*
 * Plugin entry point that announces itself on the console, attaches the maintenance command
 * executor and the ping and login listeners, then writes the default config to disk. All three
 * hold this plugin and share its config, so a flag or list saved by the command is seen by the
 * next ping or login.
 */
package de.Dradedor.maintenance;

import de.Dradedor.maintenance.commands.MCmd;
import de.Dradedor.maintenance.events.Login;
import de.Dradedor.maintenance.events.Ping;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Maintenance extends JavaPlugin {

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage("§7==========§c Maintenance§7 ==========");
        Bukkit.getConsoleSender().sendMessage("§7By:§e " + getDescription().getAuthors());
        Bukkit.getConsoleSender().sendMessage("§7Version:§e " + getDescription().getVersion());
        Bukkit.getConsoleSender().sendMessage("§7==========§c Maintenance§7 ==========");

        registerCommands();
        registerEvents();
        loadConfig();
    }

    public void registerCommands() {
        getCommand("maintenance").setExecutor(new MCmd(this));

    }

    public void registerEvents() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Ping(this), this);
        pm.registerEvents(new Login(this), this);
    }

    public void loadConfig() {
        // Copies any keys missing from the bundled default config into the loaded one, and
        // saveConfig then writes the merged result to the plugin's config file.
        getConfig().options().copyDefaults(true);
        saveConfig();

    }
}
