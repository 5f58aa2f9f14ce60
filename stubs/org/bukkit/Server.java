// Stand-in for the Minecraft server: loads the plug-in, reads "<player|console> /<command> [args]" lines, ticks.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("console");
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("."));
        for (String arg : args) {
            String[] parts = arg.split(":");
            server.addPlayer(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        }
        server.load();
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    server.scheduler.tick(1);
                }
            }
        }, 50, 50);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            synchronized (server) {
                server.run(line);
            }
        }
        server.plugin.onDisable();
    }

    // Each player stands on the ground 100 blocks east of the one before.
    public Player addPlayer(String name, String... permissions) {
        Location location = new Location(world, 100 * (players.size() + 1), world.getHighestBlockYAt(0, 0) + 1, 0);
        Player player = new Player(name, location, Set.of(permissions));
        players.put(name.toLowerCase(), player);
        return player;
    }

    public JavaPlugin load() throws ReflectiveOperationException {
        Map<String, Object> description = FileConfiguration.read(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new Command((String) name));
        }
        plugin.onEnable();
        return plugin;
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
        String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
        Command command = commands.get(label.toLowerCase());
        if (sender == null || command == null) {
            System.out.println("Unknown player or command: " + line);
            return;
        }
        try {
            // The executor's false result is ignored, unlike Bukkit, which then sends the
            // command's usage message from plugin.yml.
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        } catch (RuntimeException e) {
            // A thrown exception is only printed here, whereas Bukkit also tells the sender an
            // internal error occurred.
            e.printStackTrace();
        }
    }

    public Player getPlayer(String name) {
        // Exact, case-insensitive lookup only, unlike Bukkit, which also finds an online player by
        // the start of the name.
        return players.get(name.toLowerCase());
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
