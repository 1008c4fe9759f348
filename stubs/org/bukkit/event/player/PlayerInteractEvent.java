// Stand-in for Bukkit's PlayerInteractEvent: a player's click with one hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends Event {
  private final Player player;
  private final Action action;
  private final Block clickedBlock;
  private final EquipmentSlot hand;
  /**
   * One result stands for both block and item use; Bukkit keeps two, set together by setCancelled.
   */
  private Result use = Result.DEFAULT;

  public PlayerInteractEvent(Player player, Action action, Block clickedBlock, EquipmentSlot hand) {
    this.player = player;
    this.action = action;
    this.clickedBlock = clickedBlock;
    this.hand = hand;
  }

  public Player getPlayer() { return player; }
  public Action getAction() { return action; }
  public Block getClickedBlock() { return clickedBlock; }
  public EquipmentSlot getHand() { return hand; }
  public Result useInteractedBlock() { return use; }
  public Result useItemInHand() { return use; }
  public boolean isCancelled() { return use == Result.DENY; }
  public void setCancelled(boolean cancel) { use = cancel ? Result.DENY : Result.DEFAULT; }
}
