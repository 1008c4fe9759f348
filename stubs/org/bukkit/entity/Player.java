// Stand-in for a Bukkit player.
package org.bukkit.entity;

import java.util.UUID;

public class Player {
  private final UUID id = UUID.randomUUID();

  public UUID getUniqueId() { return id; }
}
