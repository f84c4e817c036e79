/*
 * Handles the maintenance command. With no arguments it lists the subcommands; otherwise it
 * switches maintenance on or off, adds a name to or removes one from the allowed-player list, or
 * reloads the config. Each action needs the maintenance.maintenance permission and replies with a
 * config message whose '&' colour codes are translated. The enable flag and the player list it
 * changes are the same config keys that the login and ping listeners read.
 */
package de.Dradedor.maintenance.commands;

import de.Dradedor.maintenance.Maintenance;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MCmd implements CommandExecutor {

    private Maintenance plugin;

    public MCmd(Maintenance plugin) {
        this.plugin = plugin;
    }

    /**
     * The branches below are separate if statements, but their argument counts and first words
     * never overlap, so at most one runs. Any other input, such as an unknown subcommand or
     * addplayer without a name, falls through with no reply.
     */
    @Override
    public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
        // The help lines are hardcoded, while the denial text comes from Config.Messages.noperm.
        if (args.length == 0) {
        if (p.hasPermission("maintenance.maintenance")) {
            p.sendMessage("§7==========§c Maintenance§7 ==========");
            p.sendMessage("§8>§e /maintenance on§7 :§c Toggle the maintenance on!");
            p.sendMessage("§8>§e /maintenance off§7 :§c Toggle the maintenance off!");
            p.sendMessage("§8>§e /maintenance addplayer <name>§7 :§c Add a Player to the Blacklist!");
            p.sendMessage("§8>§e /maintenance removeplayer <name>§7 :§c Remove a Player from the Blacklist!");
            p.sendMessage("§8>§e /maintenance reload§7 :§c Reload the Plugin Config");
            p.sendMessage("§7==========§c Maintenance§7 ==========");
        } else {
            String noperm = plugin.getConfig().getString("Config.Messages.noperm");
            String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
            p.sendMessage(nopermmsg);
            }
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("on")) {
            String o = plugin.getConfig().getString("Config.Messages.toggledOn");
            String on = ChatColor.translateAlternateColorCodes('&', o);
                // Both replies are read and translated before the permission check, so they are
                // built even when the sender is denied.
                String ao = plugin.getConfig().getString("Config.Messages.alreadyActive");
                String aon = ChatColor.translateAlternateColorCodes('&', ao);
                if (p.hasPermission("maintenance.maintenance")) {
                    // Only a change from false to true is saved. If the flag is already true, the
                    // config is not written and the sender gets the alreadyActive message.
                    if (!plugin.getConfig().getBoolean("Config.enable")) {
                        plugin.getConfig().set("Config.enable", true);
                        plugin.saveConfig();
                        p.sendMessage(on);
                    } else {
                        p.sendMessage(aon);
                    }
                } else {
                    String noperm = plugin.getConfig().getString("Config.Messages.noperm");
                    String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
                    p.sendMessage(nopermmsg);
            }
        }

            // Mirrors the on branch: only a true flag is cleared and saved, otherwise
            // alreadyDisabled is sent.
            if (args.length == 1 && args[0].equalsIgnoreCase("off")) {
                String o = plugin.getConfig().getString("Config.Messages.toggledOff");
                String off = ChatColor.translateAlternateColorCodes('&', o);
                    String ao = plugin.getConfig().getString("Config.Messages.alreadyDisabled");
                    String aoff = ChatColor.translateAlternateColorCodes('&', ao);
                    if (p.hasPermission("maintenance.maintenance")) {
                        if (plugin.getConfig().getBoolean("Config.enable")) {
                            plugin.getConfig().set("Config.enable", false);
                            plugin.saveConfig();
                            p.sendMessage(off);
                        } else {
                            p.sendMessage(aoff);
                        }
                    } else {
                        String noperm = plugin.getConfig().getString("Config.Messages.noperm");
                        String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
                        p.sendMessage(nopermmsg);
                }
            }

             if (args.length == 2 && args[0].equalsIgnoreCase("addplayer")){
                if (p.hasPermission("maintenance.maintenance")) {
                    // Names are stored as typed and contains is case-sensitive, so adding Steve
                    // while steve is listed creates a second entry; the login listener matches the
                    // same way.
                    List<String> players = plugin.getConfig().getStringList("Config.allowedPlayers");
                    String pname = args[1];

                        if (players.contains(pname)) {
                            String a = plugin.getConfig().getString("Config.Messages.alreadyInBlacklist");
                            String ai = ChatColor.translateAlternateColorCodes('&', a);
                            // The placeholder is replaced after colour translation, so '&' codes
                            // typed inside the name itself are not turned into colours.
                            ai = ai.replace("%player%", pname);
                            p.sendMessage(ai);
                        } else {
                            players.add(pname);
                            // The updated list is written back under the same key and saved to
                            // disk at once, so it survives a restart and the next login check sees
                            // it.
                            plugin.getConfig().set("Config.allowedPlayers", players);
                            plugin.saveConfig();
                            String s = plugin.getConfig().getString("Config.Messages.successAddToBlacklist");
                            String ss = ChatColor.translateAlternateColorCodes('&', s);
                            ss = ss.replace("%player%", pname);
                            p.sendMessage(ss);
                        }
                    } else {
                        String noperm = plugin.getConfig().getString("Config.Messages.noperm");
                        String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
                        p.sendMessage(nopermmsg);
                    }
                }

                if (args.length == 2 && args[0].equalsIgnoreCase("removeplayer")){
                    if (p.hasPermission("maintenance.maintenance")) {
                        List<String> players = plugin.getConfig().getStringList("Config.allowedPlayers");
                        String pname = args[1];

                        if (!players.contains(pname)) {
                            String a = plugin.getConfig().getString("Config.Messages.notInBlacklist");
                            String ai = ChatColor.translateAlternateColorCodes('&', a);
                            ai = ai.replace("%player%", pname);
                            p.sendMessage(ai);
                        } else {
                            // remove(Object) drops only the first matching entry, so a name listed
                            // twice still has one entry left afterwards.
                            players.remove(pname);
                            plugin.getConfig().set("Config.allowedPlayers", players);
                            plugin.saveConfig();
                            String s = plugin.getConfig().getString("Config.Messages.successRemovedFromBlacklist");
                            String ss = ChatColor.translateAlternateColorCodes('&', s);
                            ss = ss.replace("%player%", pname);
                            p.sendMessage(ss);
                        }
                    } else {
                        String noperm = plugin.getConfig().getString("Config.Messages.noperm");
                        String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
                        p.sendMessage(nopermmsg);
                    }
                }

                if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                    if (p.hasPermission("maintenance.maintenance")) {
                        // The file is reloaded first, so the success message below comes from the
                        // freshly read config, and both listeners use the new values from their
                        // next event on.
                        plugin.reloadConfig();
                        String sr = plugin.getConfig().getString("Config.Messages.configSuccessReloaded");
                        String srmsg = ChatColor.translateAlternateColorCodes('&', sr);
                        p.sendMessage(srmsg);
                    } else {
                        String noperm = plugin.getConfig().getString("Config.Messages.noperm");
                        String nopermmsg = ChatColor.translateAlternateColorCodes('&', noperm);
                        p.sendMessage(nopermmsg);
                    }

                }

        // Always true, so Bukkit never prints the command's usage text, even for input that no
        // branch handled.
        return true;

        }
    }
