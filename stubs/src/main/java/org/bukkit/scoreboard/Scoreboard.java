// Bukkit stand-in.
package org.bukkit.scoreboard;

public class Scoreboard {

    private Objective objective;

    /**
     * Ignores its arguments; Bukkit rejects duplicate names.
     */
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        return objective = new Objective();
    }

    @Override
    public String toString() {
        return objective == null ? "empty" : objective.toString();
    }
}
