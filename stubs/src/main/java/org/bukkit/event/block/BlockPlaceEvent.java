// Stand-in for the Bukkit API's place event.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends PlayerEvent implements Cancellable {
    private final Block block;
    private final ItemStack item;

    public BlockPlaceEvent(Block block, ItemStack item, Player player) {
        super(player);
        this.block = block;
        this.item = item;
    }
    public Block getBlockPlaced() {
        return block;
    }
    public ItemStack getItemInHand() {
        return item;
    }
}
