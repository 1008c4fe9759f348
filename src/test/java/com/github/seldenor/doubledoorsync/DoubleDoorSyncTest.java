/*
 * Tests the door-pairing plugin that plugin.yml names as main by driving it through the stubbed
 * server. enable starts GriefPrevention and then that plugin, and places a closed oak pair at x 0
 * and 1. Each test fires PlayerInteractEvents and moves the scheduler forward with server.tick. It
 * then checks the open flags of the bottom halves and the sound strings the world recorded, which
 * only the plugin can produce because no stub plays a sound.
 */
package com.github.seldenor.doubledoorsync;

import static org.bukkit.Material.*;
import static org.bukkit.Sound.*;
import static org.bukkit.block.BlockFace.*;
import static org.bukkit.block.data.type.Door.Hinge.*;
import static org.bukkit.event.block.Action.*;
import static org.bukkit.inventory.EquipmentSlot.*;
import static org.junit.Assert.*;

import java.util.List;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.block.data.type.Door;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Before;
import org.junit.Test;

public class DoubleDoorSyncTest {
  /**
   * JUnit makes a new test instance per test method, so each test starts with an empty server,
   * world, sound list and claim list.
   */
  private final Server server = new Server();
  private final World world = new World();
  private Block door;

  @Before
  public void enable() throws Exception {
    // GriefPrevention goes first, so its static instance, whose dataStore holds the claims, is set
    // before the plugin under test is enabled.
    server.enable(new GriefPrevention());
    server.load();
    door = pair(0, OAK_DOOR, NORTH, RIGHT, false);
  }

  // a closed north door with a left hinge at x, its partner at x + 1
  private Block pair(int x, Material type, BlockFace facing, Door.Hinge hinge, boolean open) {
    // The partner takes the given facing, hinge and open state, so a test can build pairs that do
    // not match.
    world.placeDoor(x + 1, 64, 0, type, facing, hinge, open);
    return world.placeDoor(x, 64, 0, type, NORTH, LEFT, false);
  }

  private void click(Block block) throws Exception {
    server.callEvent(new PlayerInteractEvent(new Player(), RIGHT_CLICK_BLOCK, block, HAND));
  }

  /**
   * Reads the bottom half at y 64; a block without door data gives null there, so this would
   * throw.
   */
  private boolean open(int x) { return world.getBlockAt(x, 64, 0).getBlockData().isOpen(); }

  /**
   * Expected order is the door at x 0, then its partner, both at the bottom halves.
   */
  private List<String> atPair(Sound sound) { return List.of(sound + " at 0,64,0", sound + " at 1,64,0"); }

  @Test
  public void clickOnTopHalfOpensBoth() throws Exception {
    // The top half at y 65 is clicked, yet the sounds are expected at y 64.
    click(door.getRelative(UP));
    assertTrue(open(0) && open(1));
    assertEquals(atPair(BLOCK_WOODEN_DOOR_OPEN), world.sounds);
  }

  @Test
  public void openedPairClosesAfter60Ticks() throws Exception {
    click(door);
    // One tick short of the 60-tick close, so the pair must still be open.
    server.tick(59);
    assertTrue(open(0) && open(1));
    // Swapping the partner for an open birch door shows that the close at tick 60 acts on whatever
    // door stands there then, and keeps its type.
    Block birch = world.placeDoor(1, 64, 0, BIRCH_DOOR, NORTH, RIGHT, true);
    server.tick(1);
    assertFalse(open(0) || open(1));
    assertEquals(BIRCH_DOOR, birch.getType());
    // Indexes 2 and 3 follow the two open sounds.
    assertEquals(atPair(BLOCK_WOODEN_DOOR_CLOSE), world.sounds.subList(2, 4));
  }

  @Test
  public void clickOnOpenPairClosesBothAndCancelsAutoClose() throws Exception {
    door = pair(0, IRON_DOOR, NORTH, RIGHT, false);
    click(door);
    click(door);
    assertFalse(open(0) || open(1));
    assertEquals(atPair(BLOCK_IRON_DOOR_CLOSE), world.sounds.subList(2, 4));
    // Still four sounds after 60 more ticks means the pending close never ran.
    server.tick(60);
    assertEquals(4, world.sounds.size());
  }

  @Test
  public void onlyPlayersWithAccessUseDoorsInAClaim() throws Exception {
    Player owner = new Player();
    // The claim spans x and z from -5 to 5, and the stub grants access only to its owner.
    GriefPrevention.instance.dataStore.claims.add(new Claim(owner.getUniqueId(), new Location(world, -5, 0, -5), new Location(world, 5, 0, 5)));
    // A fresh player is not the owner, so this click is refused.
    click(door);
    assertFalse(open(0));
    server.callEvent(new PlayerInteractEvent(owner, RIGHT_CLICK_BLOCK, door, HAND));
    assertTrue(open(0) && open(1));
  }

  @Test
  public void clicksThatChangeNothing() throws Exception {
    // Each event below must leave doors and sounds untouched: off hand, left click, a cancelled
    // click, a lone door, a crimson door beside an oak one, a partner already open, two left
    // hinges, and a partner facing south.
    server.callEvent(new PlayerInteractEvent(new Player(), RIGHT_CLICK_BLOCK, door, OFF_HAND));
    server.callEvent(new PlayerInteractEvent(new Player(), LEFT_CLICK_BLOCK, door, HAND));
    PlayerInteractEvent cancelled = new PlayerInteractEvent(new Player(), RIGHT_CLICK_BLOCK, door, HAND);
    cancelled.setCancelled(true);
    server.callEvent(cancelled);
    click(world.placeDoor(20, 64, 0, OAK_DOOR, NORTH, LEFT, false));
    click(world.placeDoor(21, 64, 0, CRIMSON_DOOR, NORTH, RIGHT, false));
    click(pair(30, OAK_DOOR, NORTH, RIGHT, true));
    click(pair(40, OAK_DOOR, NORTH, LEFT, false));
    click(pair(50, OAK_DOOR, SOUTH, RIGHT, false));
    assertEquals(List.of(), world.sounds);
  }

  @Test
  public void autoCloseLeavesABrokenPair() throws Exception {
    click(door);
    // Removing the partner's top half breaks the pair before the close is due.
    world.getBlockAt(1, 65, 0).setType(AIR);
    server.tick(60);
    assertTrue(open(0));
    // Only the two open sounds remain, so neither door was closed.
    assertEquals(2, world.sounds.size());
  }
}
