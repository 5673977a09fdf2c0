// Stand-in for the Bukkit API's break event; the stand-in server drops nothing either way.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent implements Cancellable {
    private final Block block;

    public BlockBreakEvent(Block block, Player player) {
        super(player);
        this.block = block;
    }
    public Block getBlock() {
        return block;
    }
    public void setDropItems(boolean dropItems) {
    }
}
