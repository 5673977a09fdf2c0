// Stand-in for the Bukkit API's player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.data.BlockData;

public interface Player extends HumanEntity, OfflinePlayer {
    void playSound(Location location, Sound sound, float volume, float pitch);
    void playSound(Entity entity, Sound sound, float volume, float pitch);
    void sendBlockChange(Location location, BlockData data);
}
