// Example start: does a server's part on the stand-ins, and prints what one click does.
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.block.data.type.Door;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class Example {
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    server.enable(new GriefPrevention());
    server.load();
    World world = new World();
    Block left = world.placeDoor(0, 64, 0, Material.OAK_DOOR, BlockFace.NORTH, Door.Hinge.LEFT, false);
    Block right = world.placeDoor(1, 64, 0, Material.OAK_DOOR, BlockFace.NORTH, Door.Hinge.RIGHT, false);
    server.callEvent(new PlayerInteractEvent(new Player(), Action.RIGHT_CLICK_BLOCK, left, EquipmentSlot.HAND));
    for(int ticks : new int[] {0, 60}) {
      server.tick(ticks);
      System.out.println(ticks + " ticks after the click, doors open: " + left.getBlockData().isOpen() + " "
        + right.getBlockData().isOpen() + "; sounds: " + world.sounds);
    }
  }
}
