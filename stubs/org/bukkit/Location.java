// Stand-in for Bukkit's Location: a world and block coordinates.
package org.bukkit;

/**
 * Int block coordinates, unlike Bukkit's double coordinates.
 */
public record Location(World world, int x, int y, int z) {
  public World getWorld() { return world; }
}
