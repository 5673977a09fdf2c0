/*
 * Runs a device that consumes science packs and the menu where a player picks what to research.
 * Technology data comes from TechTree and a player's progress from PlayerData. The research menu
 * sets a player's current research, and each action of that player's lab then takes packs from the
 * lab's inventory to advance it. The menu shows each technology's cost, its prerequisites and a
 * state worked out by getState, and only an Available technology can be chosen. addDevice must run
 * for the device to be registered under its spaced name and listed in the item menu.
 */
package com.MT.xxxtrigger50xxx.Technology;

import com.MT.triggersUtility.TUInterface.TUInterfaceScrolling;
import com.MT.triggersUtility.TUItems;
import com.MT.triggersUtility.TUMaths;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.MinetorioListener;
import com.MT.xxxtrigger50xxx.PlayerData;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The Research Lab device, which feeds its owner's current research with science packs, and the
 * research menu.
 */
public class ResearchLab extends Device {
    private static final long serialVersionUID = 1L;
    /**
     * Serves as the displayed device name and as the key under which addDevice registers both the
     * class and its item stack.
     */
    private static String classSpacedNamed = "Research Lab";

    public ResearchLab(Location loc) {
        super(loc);
        setMaterial("BREWING_STAND");
        deviceName = classSpacedNamed;
        setActionTimer(20);
        setOpenable(true);
        setStoreForm(false);
        // The lab draws no power, idle or working, so science packs are the only thing an action
        // needs.
        setIdlePower(0);
        setActionPower(0);
        setUseUI(false);
    }

    @Override
    public ArrayList<String> stackDescription() {
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("- Put science packs in it to research your current technology.");
        lore.add("- Each unit of research takes one of every pack it costs.");
        return lore;
    }

    /** One unit of research per action, one more for each Research Efficiency tier. */
    @Override
    public void action() {
        // With no owner data or no current research, the loop body never runs and the action does
        // nothing.
        PlayerData pd = PlayerData.getPlayerData(getOwner());
        // Runs researchLevel() + 1 units per action. For example, level 2 gives units 0, 1 and 2,
        // which need three of each pack if they are stocked. The current-research check is
        // repeated for each unit, so the loop stops as soon as it becomes null.
        for (int unit = 0; pd != null && unit <= pd.researchLevel() && pd.getCurrentResearch() != null; unit++) {
            Inventory inv = getInventory();
            ArrayList<ItemStack> packs = new ArrayList<ItemStack>();
            for (ItemStack cost : TechTree.getRequirementStacks(pd.getCurrentResearch())) {
                // The stack is cloned because the cost list is TechTree's own stored list, and
                // setting the amount to 1 on the original would change the technology's cost. Only
                // one of each pack is taken per unit, whatever the cost amount.
                ItemStack pack = cost.clone();
                pack.setAmount(1);
                // Every pack is checked before any is removed, so a unit that cannot be paid in
                // full takes nothing. Units already paid earlier in this action stay paid.
                if (!inv.containsAtLeast(pack, 1)) {
                    setFailReason("Missing science packs");
                    return;
                }
                packs.add(pack);
            }
            inv.removeItem(packs.toArray(new ItemStack[0]));
            pd.progressTech();
        }
    }

    public static void openResearchSelect(Player player, String selected) {
        MainMenu.lastMenu.put(player.getUniqueId(), "Research");
        PlayerData pd = PlayerData.createPlayerData(player.getUniqueId().toString());
        ArrayList<String> techs = TechTree.getTechnologies();
        TUInterfaceScrolling face = new TUInterfaceScrolling(MineItems.goldBold() + "Research", 6) {
            @Override
            public ItemStack defineScrolling(int i) {
                // Returns null past the last technology, which leaves the remaining menu slots
                // empty.
                if (i >= techs.size()) return null;
                String tech = techs.get(i);
                ArrayList<String> lore = MineUtil.wrapText(TechTree.getDescription(tech), 45, ChatColor.GRAY);
                lore.add(" ");
                lore.add(MineItems.whiteBold() + "Cost");
                for (ItemStack pack : TechTree.getRequirementStacks(tech)) {
                    lore.add(ChatColor.GRAY + " " + pack.getAmount() + " " + pack.getItemMeta().getDisplayName());
                }
                lore.add(MineItems.whiteBold() + "Prerequisites");
                for (String prerequisite : TechTree.getPrerequisites(tech)) {
                    lore.add((pd.hasTech(prerequisite) ? ChatColor.GREEN + " Met: " : ChatColor.RED + " Missing: ") + prerequisite);
                }
                lore.add(" ");
                lore.add(MineUtil.colon("State", getState(pd, tech)));
                ItemStack stack = TUItems.createItem(Material.BOOK, MineItems.goldBold() + tech, lore);
                // The technology passed in as selected is marked with a glow.
                return tech.equals(selected) ? TUMaths.addGlow(stack) : stack;
            }
            @Override
            public void scrollingActionClick(Player player, ItemStack item, InventoryClickEvent event) {
                // Recovers the technology name by stripping the colour codes from the gold bold
                // title built in defineScrolling.
                String tech = ChatColor.stripColor(item.getItemMeta().getDisplayName());
                // Clicks on Unlocked, Locked or currently researched technologies are ignored.
                if (!getState(pd, tech).equals("Available")) return;
                pd.setCurrentResearch(tech);
                MineUtil.sendMessage(player, "You are now researching " + tech + ".");
                // Reopens the menu so the new choice glows and its state reads as Researching.
                openResearchSelect(player, tech);
            }
        };
        MineUtil.openListMenu(player, face, "Pick an available technology, then fill a Research Lab with the science packs it costs.");
    }

    /**
     * The checks run in order: Unlocked wins over Researching, which wins over Locked, so a
     * technology being researched is never reported as Locked. For example, a technology with one
     * missing prerequisite that is not the current research shows Locked.
     */
    private static String getState(PlayerData pd, String tech) {
        if (pd.hasTech(tech)) return "Unlocked";
        if (tech.equals(pd.getCurrentResearch())) return "Researching " + pd.getTechProgression(tech) + "%";
        for (String prerequisite : TechTree.getPrerequisites(tech)) {
            if (!pd.hasTech(prerequisite)) return "Locked";
        }
        return "Available";
    }

    public static void addDevice() {
        MinetorioListener.deviceClasses.put(classSpacedNamed, ResearchLab.class);
        // A device with a null location is built only to obtain its item stack.
        ItemMenu.registerDeviceStack(classSpacedNamed, ItemMenu.Category.RESEARCH, new ResearchLab(null).getDeviceStack(), false);
    }
}
