// Stand-in for the Bukkit API's powerable block data.
package org.bukkit.block.data;

public interface Powerable extends BlockData {
    boolean isPowered();
    void setPowered(boolean powered);
}
