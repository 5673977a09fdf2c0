package com.MT.xxxtrigger50xxx.Devices.Utility;

import com.MT.triggersUtility.TUItems;
import com.MT.xxxtrigger50xxx.Devices.Device;
import com.MT.xxxtrigger50xxx.Guide.ItemMenu;
import com.MT.xxxtrigger50xxx.Guide.MainMenu;
import com.MT.xxxtrigger50xxx.MineItems;
import com.MT.xxxtrigger50xxx.MineUtil;
import com.MT.xxxtrigger50xxx.MinetorioListener;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

/** Stores up to 1000 power for the grid it is part of. */
public class PowerReceiver extends Device {
    private static final long serialVersionUID = 1L;
    private static final int capacity = 1000;
    private static String classSpacedNamed = "Power Reciever";
    private int storedPower = 0;

    public PowerReceiver(Location loc) {
        super(loc);
        setMaterial("LODESTONE");
        deviceName = classSpacedNamed;
        setActionTimer(1);
        setOpenable(true);
        setStoreForm(false);
        setIdlePower(0);
        setActionPower(0);
        setUseUI(true);
    }

    @Override
    public ArrayList<String> stackDescription() {
        ArrayList<String> lore = new ArrayList<String>();
        lore.add("- Receives the power a transmitter sends.");
        lore.add("- Stores up to " + capacity + " power for its grid.");
        return lore;
    }

    @Override
    public void updateUI() {
        Inventory inv = getInventory();
        for (int i = 0; i <= 26; i++) {
            inv.setItem(i, MainMenu.createGoldPane());
        }
        inv.setItem(13, TUItems.createItem(Material.OBSERVER, MineItems.goldBold() + "Stored Power",
                TUItems.basicLore(MineUtil.colon(" Power", storedPower + " / " + capacity))));
    }

    public int getStoredPower() {
        return storedPower;
    }
    public int getNeededPower() {
        return capacity - storedPower;
    }
    public void addPower(int amount) {
        storedPower = Math.min(capacity, storedPower + amount);
    }

    public static void addDevice() {
        MinetorioListener.deviceClasses.put(classSpacedNamed, PowerReceiver.class);
        ItemMenu.registerDeviceStack(classSpacedNamed, ItemMenu.Category.POWER, new PowerReceiver(null).getDeviceStack(), false);
    }
}
