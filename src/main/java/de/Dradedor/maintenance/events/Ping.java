/*
 * While maintenance is on, replaces the server-list MOTD with two configured lines; otherwise the
 * server's own MOTD is left as is.
 */
package de.Dradedor.maintenance.events;

import de.Dradedor.maintenance.Maintenance;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class Ping implements Listener {

    private Maintenance plugin;

    public Ping(Maintenance plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void on (ServerListPingEvent e) {
        if (plugin.getConfig().getBoolean("Config.enable")) {
            String l1 = plugin.getConfig().getString("Config.Motd.line1");
            String ll1 = ChatColor.translateAlternateColorCodes('&', l1);
            String l2 = plugin.getConfig().getString("Config.Motd.line2");
            String ll2 = ChatColor.translateAlternateColorCodes('&', l2);
            // The two translated lines are joined with a newline, which the server list shows as
            // the MOTD's two rows.
            e.setMotd(ll1 + "\n" + ll2);
        }
    }
}
