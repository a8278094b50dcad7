// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private Server server;
    private FileConfiguration config;

    /**
     * Not in Bukkit; the server calls it before onEnable to supply both.
     */
    public void init(Server server, FileConfiguration config) {
        this.server = server;
        this.config = config;
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
