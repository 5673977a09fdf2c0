package com.MT.triggersUtility;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Takes the player's next right-click on a block: the click is cancelled and the block handed to
 * inputAction.
 */
public abstract class RightClickBlockInput {
    private static HashMap<UUID, RightClickBlockInput> waiting = new HashMap<UUID, RightClickBlockInput>();
    private final String startMessage;

    public RightClickBlockInput(String startMessage) {
        this.startMessage = startMessage;
    }

    public abstract void inputAction(Block block);

    public void start(Player player) {
        waiting.put(player.getUniqueId(), this);
        player.sendMessage(startMessage);
    }

    /** Returns true when the click was taken as input. */
    public static boolean handleInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return false;
        RightClickBlockInput input = waiting.remove(event.getPlayer().getUniqueId());
        if (input == null) return false;
        event.setCancelled(true);
        input.inputAction(event.getClickedBlock());
        return true;
    }
}
