// Small working replacement for a GriefPrevention claim.
package me.ryanhamshire.GriefPrevention;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public record Claim(UUID ownerId, Location lesser, Location greater) {
  boolean contains(Location at, boolean ignoreHeight) {
    return at.world() == lesser.world() && (ignoreHeight || at.y() >= lesser.y())
      && at.x() >= lesser.x() && at.x() <= greater.x() && at.z() >= lesser.z() && at.z() <= greater.z();
  }

  public String allowAccess(Player player) {
    // Owner only here; GriefPrevention also admits trusted players.
    return player.getUniqueId().equals(ownerId) ? null : "Not yours.";
  }
}
