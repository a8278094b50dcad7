// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent {

    private final Player entity;
    private String deathMessage;

    public PlayerDeathEvent(Player entity) {
        this.entity = entity;
        // Fixed default here; Bukkit receives the game's message.
        deathMessage = entity.getName() + " died";
    }

    public Player getEntity() {
        return entity;
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public void setDeathMessage(String deathMessage) {
        this.deathMessage = deathMessage;
    }
}
