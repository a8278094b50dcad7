// Bukkit stand-in: a player; what they see prints as [NAME] ...
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {

    private final String name;
    private final boolean playedBefore;
    private Player killer;

    public Player(String name, boolean playedBefore) {
        this.name = name;
        this.playedBefore = playedBefore;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public Player getPlayer() {
        return this;
    }

    public Player getInventory() {
        return this;
    }

    /**
     * Prints the item, unlike Bukkit, which stores it and returns leftovers.
     */
    public void addItem(ItemStack item) {
        sendMessage("gets " + item);
    }

    /**
     * Prints the board instead of showing it.
     */
    public void setScoreboard(Scoreboard scoreboard) {
        sendMessage("scoreboard " + scoreboard);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
