// Small working replacement for GriefPrevention's data store.
package me.ryanhamshire.GriefPrevention;

import java.util.*;

import org.bukkit.Location;

public class DataStore {
  public final List<Claim> claims = new ArrayList<>();
  private final Map<UUID, PlayerData> playerData = new HashMap<>();

  public PlayerData getPlayerData(UUID playerId) {
    return playerData.computeIfAbsent(playerId, id -> new PlayerData());
  }

  /**
   * cachedClaim is ignored here; GriefPrevention checks it first.
   */
  public Claim getClaimAt(Location at, boolean ignoreHeight, Claim cachedClaim) {
    return claims.stream().filter(claim -> claim.contains(at, ignoreHeight)).findFirst().orElse(null);
  }
}
