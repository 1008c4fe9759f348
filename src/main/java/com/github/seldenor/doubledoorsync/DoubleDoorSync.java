/*
 * Makes a right-click on one door of a double door toggle its partner too, and closes an opened
 * pair again three seconds later. onPlayerInteract filters the event, checks GriefPrevention claim
 * access, moves to the lower half, finds the partner with getRelativeDoor, and acts only if both
 * doors share open state and facing but have opposite hinges. It then writes both doors and plays
 * sounds through playDoorSound. tasksByBlock holds the pending close task for each pair so that a
 * new click cancels it. onEnable must run first, because it creates that map.
 */
package com.github.seldenor.doubledoorsync;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import me.ryanhamshire.GriefPrevention.PlayerData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.type.Door;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

public class DoubleDoorSync extends JavaPlugin implements Listener {
  /**
   * Door types this plugin acts on; a clicked block or partner of any other type is ignored.
   */
  private static Set<Material> doorMaterials = new HashSet<>();
  static {
    doorMaterials.add(Material.DARK_OAK_DOOR);
    doorMaterials.add(Material.ACACIA_DOOR);
    doorMaterials.add(Material.BIRCH_DOOR);
    doorMaterials.add(Material.IRON_DOOR);
    doorMaterials.add(Material.JUNGLE_DOOR);
    doorMaterials.add(Material.OAK_DOOR);
    doorMaterials.add(Material.SPRUCE_DOOR);
  }
  /**
   * Maps the lower-half block of each door in a pending auto-close pair to the scheduler task id,
   * with both doors of a pair holding the same id.
   */
  private HashMap<Block, Integer> tasksByBlock;

  @Override
  public void onEnable() {
    tasksByBlock = new HashMap<>();
    getServer().getPluginManager().registerEvents(this, this);
  }

  @EventHandler
  void onPlayerInteract(PlayerInteractEvent event) {
    // The interact event can fire once per hand, so skipping the off hand handles each click only
    // once.
    if(event.getHand() == EquipmentSlot.OFF_HAND) {
      return;
    }
    if(event.isCancelled()) {
      return;
    }
    if(event.getAction() != Action.RIGHT_CLICK_BLOCK) {
      return;
    }
    // Respects other handlers that have already denied the block or item use.
    if(event.useInteractedBlock() == Event.Result.DENY || event.useItemInHand() == Event.Result.DENY) {
      return;
    }
    if(event.getClickedBlock() == null) {
      return;
    }
    if(!doorMaterials.contains(event.getClickedBlock().getType())) {
      return;
    }

    // check claim access through GriefPrevention
    PlayerData playerData = GriefPrevention.instance.dataStore.getPlayerData(event.getPlayer().getUniqueId());
    // The player's last claim is passed as a lookup hint and stored again below when a claim is
    // found.
    Claim claim = GriefPrevention.instance.dataStore.getClaimAt(event.getClickedBlock().getLocation(), false, playerData.lastClaim);
    if(claim != null) {
      playerData.lastClaim = claim;
      // A null reason means access is allowed; any reason string leaves the door alone.
      String noAccessReason = claim.allowAccess(event.getPlayer());
      if(noAccessReason != null) {
        return;
      }
    }

    Block firstDoorBlock = event.getClickedBlock();
    Door firstDoor = (Door)firstDoorBlock.getBlockData();
    // Clicking the upper half steps down one block, so both doors are compared through their lower
    // halves and map keys stay consistent.
    if(firstDoor.getHalf() == Bisected.Half.TOP) {
      firstDoorBlock = event.getClickedBlock().getRelative(0, -1, 0);
      firstDoor = (Door)firstDoorBlock.getBlockData();
    }

    Block secondDoorBlock = getRelativeDoor(firstDoorBlock);
    if(secondDoorBlock == null) {
      return;
    }

    Door secondDoor = (Door)secondDoorBlock.getBlockData();

    // both needs to be open or closed
    boolean isBothOpen = firstDoor.isOpen() && secondDoor.isOpen();
    boolean isBothClosed = !firstDoor.isOpen() && !secondDoor.isOpen();

    // A mixed pair, such as one open and one closed, is left untouched.
    if(!isBothOpen && !isBothClosed) {
      return;
    }

    // should have the same orientation
    if(firstDoor.getFacing() != secondDoor.getFacing()) {
      return;
    }

    // should not have the same hinge position
    boolean hasSameHinge = firstDoor.getHinge() == secondDoor.getHinge();
    // Matching hinges would not form a double door that swings apart, so only opposite hinges are
    // synced.
    if(hasSameHinge) {
      return;
    }

    // cancel previous task if exists
    if(tasksByBlock.containsKey(firstDoorBlock)) {
      getServer().getScheduler().cancelTask(tasksByBlock.get(firstDoorBlock));
      tasksByBlock.remove(firstDoorBlock);
      tasksByBlock.remove(secondDoorBlock);
    }

    // open both doors
    if(isBothClosed) {
      firstDoor.setOpen(true);
      secondDoor.setOpen(true);
      playDoorSound(true, firstDoorBlock, secondDoorBlock);
    } else {
      // close both doors
      firstDoor.setOpen(false);
      secondDoor.setOpen(false);
      playDoorSound(false, firstDoorBlock, secondDoorBlock);
    }

    // Changes to the Door data take effect only once they are written back to the blocks.
    firstDoorBlock.setBlockData(firstDoor);
    secondDoorBlock.setBlockData(secondDoor);

    if(isBothClosed) {
      // This is an effectively final copy, so the lambda can capture it.
      Block finalFirstDoorBlock = firstDoorBlock;
      // doors were opened, close them again after a delay
      int taskId = getServer().getScheduler().scheduleSyncDelayedTask(this, () -> {
        tasksByBlock.remove(finalFirstDoorBlock);
        tasksByBlock.remove(secondDoorBlock);
        // Either door or its upper half may have been replaced during the delay; checking first
        // keeps the casts below from failing.
        if(
          !doorMaterials.contains(finalFirstDoorBlock.getType()) ||
          !doorMaterials.contains(finalFirstDoorBlock.getRelative(BlockFace.UP).getType()) ||
          !doorMaterials.contains(secondDoorBlock.getType()) ||
          !doorMaterials.contains(secondDoorBlock.getRelative(BlockFace.UP).getType())
        ) {
          return;
        }
        Door firstDoorNow = (Door)finalFirstDoorBlock.getBlockData();
        Door secondDoorNow = (Door)secondDoorBlock.getBlockData();
        firstDoorNow.setOpen(false);
        secondDoorNow.setOpen(false);
        finalFirstDoorBlock.setBlockData(firstDoorNow);
        secondDoorBlock.setBlockData(secondDoorNow);
        playDoorSound(false, finalFirstDoorBlock, secondDoorBlock);
      }, 20 * 3L);

      // The scheduler returns -1 when it cannot schedule the task, so nothing is tracked in that
      // case.
      if(taskId != -1) {
        tasksByBlock.put(firstDoorBlock, taskId);
        tasksByBlock.put(secondDoorBlock, taskId);
      }
    }
  }

  /**
   * Returns the block beside the hinge-free edge of the given lower door half, for example x - 1
   * for a door facing north with a right hinge. Returns null for a non-horizontal facing or a
   * non-door neighbour; the caller checks facing and hinge.
   */
  private Block getRelativeDoor(Block doorBlock) {
    Block other = null;
    Door door = (Door)doorBlock.getBlockData();

    if(door.getFacing() == BlockFace.NORTH) {
      if(door.getHinge() == Door.Hinge.RIGHT) {
        other = doorBlock.getRelative(-1, 0, 0);
      } else {
        other = doorBlock.getRelative(1, 0, 0);
      }
    } else if(door.getFacing() == BlockFace.SOUTH) {
      if(door.getHinge() == Door.Hinge.RIGHT) {
        other = doorBlock.getRelative(1, 0, 0);
      } else {
        other = doorBlock.getRelative(-1, 0, 0);
      }
    } else if(door.getFacing() == BlockFace.EAST) {
      if(door.getHinge() == Door.Hinge.RIGHT) {
        other = doorBlock.getRelative(0, 0, -1);
      } else {
        other = doorBlock.getRelative(0, 0, 1);
      }
    } else if(door.getFacing() == BlockFace.WEST) {
      if(door.getHinge() == Door.Hinge.RIGHT) {
        other = doorBlock.getRelative(0, 0, 1);
      } else {
        other = doorBlock.getRelative(0, 0, -1);
      }
    }

    if(other == null) {
      return null;
    }
    if(!doorMaterials.contains(other.getType())) {
      return null;
    }

    return other;
  }

  /**
   * Picks iron or wooden sounds from the first door's type alone and plays one at each door at
   * volume and pitch 1.
   */
  private void playDoorSound(boolean open, Block firstDoor, Block secondDoor) {
    Location first = firstDoor.getLocation();
    Location second = secondDoor.getLocation();
    if(firstDoor.getType() == Material.IRON_DOOR) {
      first.getWorld().playSound(first, open ? Sound.BLOCK_IRON_DOOR_OPEN : Sound.BLOCK_IRON_DOOR_CLOSE, 1, 1);
      second.getWorld().playSound(second, open ? Sound.BLOCK_IRON_DOOR_OPEN : Sound.BLOCK_IRON_DOOR_CLOSE, 1, 1);
    } else {
      first.getWorld().playSound(first, open ? Sound.BLOCK_WOODEN_DOOR_OPEN : Sound.BLOCK_WOODEN_DOOR_CLOSE, 1, 1);
      second.getWorld().playSound(second, open ? Sound.BLOCK_WOODEN_DOOR_OPEN : Sound.BLOCK_WOODEN_DOOR_CLOSE, 1, 1);
    }
  }
}
