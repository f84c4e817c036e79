/*
 * Blocks logins while maintenance is on. When Config.enable is true, a player whose name is not in
 * Config.allowedPlayers is refused with a three-line message from the config; while it is false
 * every login is left alone.
 */
package de.Dradedor.maintenance.events;

import de.Dradedor.maintenance.Maintenance;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class Login implements Listener {

    private Maintenance plugin;

    public Login(Maintenance plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void on(PlayerLoginEvent e) {
        Player p = e.getPlayer();
        // The flag and list are read from the in-memory config on each login, so changes made by
        // the command apply without a restart.
        if (plugin.getConfig().getBoolean("Config.enable")) {
            List<String> players = plugin.getConfig().getStringList("Config.allowedPlayers");
            // Exact, case-sensitive match against the name the player logs in with; a listed
            // player keeps the server's own result.
            if (!players.contains(p.getName())) {
                String l1 = plugin.getConfig().getString("Config.DeniedMessage.line1");
                String ll1 = ChatColor.translateAlternateColorCodes('&', l1);
                String l2 = plugin.getConfig().getString("Config.DeniedMessage.line2");
                String ll2 = ChatColor.translateAlternateColorCodes('&', l2);
                String l3 = plugin.getConfig().getString("Config.DeniedMessage.line3");
                String ll3 = ChatColor.translateAlternateColorCodes('&', l3);
                // The three translated lines are joined with newlines into one kick screen, and
                // the login is refused with the whitelist result.
                e.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, ll1 + "\n" + ll2 + "\n" + ll3);
            }
        }
    }

}
