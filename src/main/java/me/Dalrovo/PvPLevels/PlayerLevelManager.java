/*
 * Holds a level and an experience count as two plain mutable ints; the setters store any value,
 * negative included, without checks.
 */
package me.Dalrovo.PvPLevels;

public class PlayerLevelManager {

    private int level;
    private int xp;

    public PlayerLevelManager(int level, int xp) {
        this.level = level;
        this.xp = xp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }
}
