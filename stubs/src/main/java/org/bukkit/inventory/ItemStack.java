// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Accessors are type() and amount(), not Bukkit's getType().
 */
public record ItemStack(Material type, int amount) {
}
