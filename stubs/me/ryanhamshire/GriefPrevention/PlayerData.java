// Small working replacement for GriefPrevention's PlayerData.
package me.ryanhamshire.GriefPrevention;

public class PlayerData {
  public Claim lastClaim;
}
