// Stand-in for the Bukkit API's block data with a signal strength.
package org.bukkit.block.data;

public interface AnaloguePowerable extends BlockData {
    int getPower();
    void setPower(int power);
}
