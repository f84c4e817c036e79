// Stand-in for a Minecraft server: loads one plug-in, enables it, then takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PlayerUser> users = new HashMap<>();
    private final User console = new User(null);
    private final PrintStream out;
    private final JavaPlugin plugin;

    /** Loads the plug-in's jar or classes folder, with its data folder under plugins/ in folder. */
    public StandInServer(File pluginPath, File folder, PrintStream out) throws Exception {
        this.out = out;
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginPath.toURI().toURL()});
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        Bukkit.setServer(this);
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
    }

    /** Runs one console line: op NAME, login NAME [REFUSAL], ping, or NAME|console /COMMAND [ARGS...]. */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        Command command = words.length > 1 && words[1].startsWith("/") ? plugin.getCommand(words[1].substring(1)) : null;
        if (words[0].equals("op")) {
            user(words[1]).op = true;
        } else if (words[0].equals("login")) {
            PlayerLoginEvent event = new PlayerLoginEvent(user(words[1]));
            if (words.length > 2) {
                // The kick message is just the result name, where a real server sends readable
                // text.
                event.disallow(PlayerLoginEvent.Result.valueOf(words[2]), words[2]);
            }
            pluginManager.callEvent(event);
            out.println("login " + words[1] + ": " + event.getResult());
            if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                out.println(event.getKickMessage());
            }
        } else if (words[0].equals("ping")) {
            // The MOTD is fixed here, while a real server takes it from its own settings.
            ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
            pluginManager.callEvent(event);
            out.println("motd: " + event.getMotd());
        } else if (command != null) {
            command.execute(words[0].equals("console") ? console : user(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private PlayerUser user(String name) {
        return users.computeIfAbsent(name, PlayerUser::new);
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The console or, as a PlayerUser, a player: an operator holds every permission, others none. */
    private class User implements CommandSender {

        private final String name;
        boolean op;

        User(String name) {
            this.name = name;
            op = name == null;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // Every permission is granted to ops and refused to others, without the per-permission
            // defaults Bukkit applies, such as a default of true for non-ops.
            return op;
        }

        @Override
        public void sendMessage(String message) {
            out.println(name == null ? message : "[" + name + "] " + message);
        }
    }

    private class PlayerUser extends User implements Player {

        PlayerUser(String name) {
            super(name);
        }
    }
}
