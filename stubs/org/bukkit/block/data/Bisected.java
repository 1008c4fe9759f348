// Stand-in for Bukkit's Bisected: block data of a block that has two halves.
package org.bukkit.block.data;

public interface Bisected {
  enum Half { TOP, BOTTOM }

  Half getHalf();
}
