// Stand-in for a Bukkit world: one Block for each place, and the sounds played.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Door;

public class World {
  public final List<String> sounds = new ArrayList<>();
  private final Map<Location, Block> blocks = new HashMap<>();

  public Block getBlockAt(int x, int y, int z) {
    return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
  }

  /**
   * Records text instead of playing the sound to nearby players; volume and pitch are ignored.
   */
  public void playSound(Location at, Sound sound, float volume, float pitch) {
    sounds.add(sound + " at " + at.x() + "," + at.y() + "," + at.z());
  }

  public Block placeDoor(int x, int y, int z, Material type, BlockFace facing, Door.Hinge hinge, boolean open) {
    getBlockAt(x, y + 1, z).setBlockData(new Door(type, Door.Half.TOP, facing, hinge, open));
    Block bottom = getBlockAt(x, y, z);
    bottom.setBlockData(new Door(type, Door.Half.BOTTOM, facing, hinge, open));
    return bottom;
  }
}
