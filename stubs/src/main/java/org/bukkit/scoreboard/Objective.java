// Bukkit stand-in.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {

    private final Map<String, Integer> scores = new LinkedHashMap<>();
    private String displayName;
    private DisplaySlot slot;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        this.slot = slot;
    }

    /**
     * Each call yields a write-only setter, unlike Bukkit's full Score.
     */
    public Score getScore(String entry) {
        return score -> scores.put(entry, score);
    }

    @Override
    public String toString() {
        return slot + " " + displayName + " " + scores;
    }
}
