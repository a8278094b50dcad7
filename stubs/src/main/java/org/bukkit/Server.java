// Bukkit stand-in: the server.
package org.bukkit;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Path players;
    private final JavaPlugin plugin;
    private final Map<String, Map<String, String>> commands;
    private Listener listener;
    private final Map<String, Player> online = new HashMap<>();

    public Server(Path folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, String>>) description.get("commands");
        players = Files.createDirectories(folder.resolve("playerdata"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new FileConfiguration(folder.resolve("plugins/" + description.get("name") + "/config.yml")));
        plugin.onEnable();
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    public Server getScoreboardManager() {
        return this;
    }

    /**
     * Keeps only the last listener and ignores the plugin, whereas Bukkit registers every listener
     * passed.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        this.listener = listener;
    }

    public Scoreboard getNewScoreboard() {
        return new Scoreboard();
    }

    private <T> T call(T event) throws Exception {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
            }
        }
        return event;
    }

    public void run(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1], !players.resolve(words[1]).toFile().createNewFile());
                online.put(words[1], player);
                call(new PlayerJoinEvent(player));
            }
            case "quit" -> call(new PlayerQuitEvent(online.remove(words[1])));
            case "stop" -> plugin.onDisable();
            case "kill" -> {
                Player victim = online.get(words[2]);
                victim.setKiller(online.get(words[1]));
                System.out.println(call(new PlayerDeathEvent(victim)).getDeathMessage());
            }
            case "chat" -> {
                Player player = online.get(words[1]);
                if (words[2].startsWith("/")) {
                    command(player, words[2].substring(1));
                } else {
                    System.out.println(call(new AsyncPlayerChatEvent(player)).getFormat().formatted(words[1], words[2]));
                }
            }
            default -> command(System.out::println, line);
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Map<String, String> command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.get("usage").replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(Path.of("."));
        Scanner in = new Scanner(System.in);
        String line;
        do {
            server.run(line = in.hasNextLine() ? in.nextLine() : "stop");
        } while (!line.equals("stop"));
    }
}
