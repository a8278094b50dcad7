// Bukkit stand-in.
package org.bukkit;

/**
 * Only two of Bukkit's colours exist here; their codes match Bukkit's.
 */
public enum ChatColor {
    WHITE, RED;

    @Override
    public String toString() {
        return this == WHITE ? "§f" : "§c";
    }
}
