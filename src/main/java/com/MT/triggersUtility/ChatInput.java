package com.MT.triggersUtility;

import com.MT.xxxtrigger50xxx.MineMain;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Takes the player's next chat line instead of broadcasting it and hands it to inputAction on the
 * server thread. With numbersOnly, a line that is not a whole number is refused and the input keeps
 * waiting.
 */
public abstract class ChatInput {
    private static HashMap<UUID, ChatInput> waiting = new HashMap<UUID, ChatInput>();
    private final String startMessage;
    private final boolean numbersOnly;

    public ChatInput(String startMessage, boolean numbersOnly) {
        this.startMessage = startMessage;
        this.numbersOnly = numbersOnly;
    }

    public abstract void inputAction(String message);

    public void start(Player player) {
        waiting.put(player.getUniqueId(), this);
        player.sendMessage(startMessage);
    }

    public static void handleChat(AsyncPlayerChatEvent event) {
        ChatInput input = waiting.get(event.getPlayer().getUniqueId());
        if (input == null) return;
        event.setCancelled(true);
        String message = event.getMessage().trim();
        // Up to nine digits, so the number always fits an int.
        if (input.numbersOnly && !message.matches("-?\\d{1,9}")) {
            event.getPlayer().sendMessage(ChatColor.RED + "Please enter a whole number.");
            return;
        }
        waiting.remove(event.getPlayer().getUniqueId());
        Bukkit.getScheduler().scheduleSyncDelayedTask(MineMain.getPlugin(), () -> input.inputAction(message));
    }
}
