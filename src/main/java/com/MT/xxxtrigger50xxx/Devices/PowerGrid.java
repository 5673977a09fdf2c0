package com.MT.xxxtrigger50xxx.Devices;

import com.MT.xxxtrigger50xxx.Devices.Utility.PowerReceiver;

import java.util.ArrayList;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

/**
 * The devices joined to one device through face-touching device blocks. Its power is what its
 * receivers store.
 */
public class PowerGrid {
    private final ArrayList<Device> devices = new ArrayList<Device>();

    public PowerGrid(Device start) {
        devices.add(start);
        for (int i = 0; i < devices.size(); i++) {
            Block block = devices.get(i).getLocation().getBlock();
            for (BlockFace face : BlockFace.values()) {
                Device next = Device.getDevice(block.getRelative(face));
                if (next != null && !devices.contains(next)) devices.add(next);
            }
        }
    }

    public boolean hasPower(int amount) {
        int power = 0;
        for (Device device : devices) {
            if (device instanceof PowerReceiver receiver) power += receiver.getStoredPower();
        }
        return power >= amount;
    }

    /** Draws amount from the receivers in turn, never below zero. */
    public void consumePower(Device device, int amount) {
        for (Device member : devices) {
            if (amount > 0 && member instanceof PowerReceiver receiver) {
                int taken = Math.min(amount, receiver.getStoredPower());
                receiver.addPower(-taken);
                amount -= taken;
            }
        }
    }
}
