// Stand-in for the Bukkit server, its plugin manager and its scheduler.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  private record Task(long due, Runnable run) {}
  private final List<Listener> listeners = new ArrayList<>();
  private final TreeMap<Integer, Task> tasks = new TreeMap<>();
  private long now;
  private int lastTaskId;

  public void enable(JavaPlugin plugin) {
    plugin.server = this;
    plugin.onEnable();
  }

  public void load() throws Exception {
    String yml = new String(Server.class.getResourceAsStream("/plugin.yml").readAllBytes());
    String main = yml.replaceAll("(?s).*\nmain: *(\\S+).*", "$1");
    enable((JavaPlugin)Class.forName(main).getDeclaredConstructor().newInstance());
  }

  public Server getPluginManager() { return this; }
  public Server getScheduler() { return this; }
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

  /**
   * A handler's exception reaches the caller here, wrapped by reflection; Bukkit logs it and calls
   * the remaining handlers.
   */
  public void callEvent(Event event) throws Exception {
    for(Listener listener : listeners) {
      for(Method method : listener.getClass().getDeclaredMethods()) {
        if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          method.setAccessible(true);
          method.invoke(listener, event);
        }
      }
    }
  }

  public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
    tasks.put(++lastTaskId, new Task(now + delay, task));
    return lastTaskId;
  }

  public void cancelTask(int taskId) { tasks.remove(taskId); }

  public void tick(int ticks) {
    now += ticks;
    new TreeMap<>(tasks).forEach((id, task) -> {
      if(task.due() <= now && tasks.remove(id) != null) {
        task.run().run();
      }
    });
  }
}
