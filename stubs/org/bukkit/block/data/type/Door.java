// Stand-in for Bukkit's door block data.
package org.bukkit.block.data.type;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;

public class Door implements Bisected {
  public enum Hinge { LEFT, RIGHT }

  public final Material material;
  private final Half half;
  private final BlockFace facing;
  private final Hinge hinge;
  private boolean open;

  public Door(Material material, Half half, BlockFace facing, Hinge hinge, boolean open) {
    this.material = material;
    this.half = half;
    this.facing = facing;
    this.hinge = hinge;
    this.open = open;
  }

  public Door copy() { return new Door(material, half, facing, hinge, open); }
  public Half getHalf() { return half; }
  public BlockFace getFacing() { return facing; }
  public Hinge getHinge() { return hinge; }
  public boolean isOpen() { return open; }
  public void setOpen(boolean open) { this.open = open; }
}
