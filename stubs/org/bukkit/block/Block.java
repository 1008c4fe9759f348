// Stand-in for a Bukkit block: its place, type and (door) block data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.type.Door;

public class Block {
  private final Location at;
  private Material type = Material.AIR;
  private Door data;

  public Block(Location at) { this.at = at; }

  public Material getType() { return type; }
  public Location getLocation() { return at; }
  /**
   * Null without door data, as for air; Bukkit never returns null.
   */
  public Door getBlockData() { return data == null ? null : data.copy(); }

  public void setType(Material type) {
    this.type = type;
    data = null;
  }

  public void setBlockData(Door data) {
    this.data = data.copy();
    type = data.material;
  }

  public Block getRelative(int x, int y, int z) { return at.world().getBlockAt(at.x() + x, at.y() + y, at.z() + z); }
  public Block getRelative(BlockFace face) { return getRelative(face.x, face.y, face.z); }
}
