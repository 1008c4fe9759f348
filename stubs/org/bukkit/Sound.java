// Stand-in for Bukkit's Sound.
package org.bukkit;

public enum Sound { BLOCK_IRON_DOOR_OPEN, BLOCK_IRON_DOOR_CLOSE, BLOCK_WOODEN_DOOR_OPEN, BLOCK_WOODEN_DOOR_CLOSE }
