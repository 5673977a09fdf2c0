// Stand-in for the Bukkit API's sounds: the stand-in server plays none.
package org.bukkit;

public enum Sound {
    UI_TOAST_CHALLENGE_COMPLETE, UI_BUTTON_CLICK, BLOCK_IRON_DOOR_OPEN, BLOCK_IRON_DOOR_CLOSE, BLOCK_FIRE_EXTINGUISH,
    BLOCK_BEACON_DEACTIVATE, ENTITY_VILLAGER_NO
}
