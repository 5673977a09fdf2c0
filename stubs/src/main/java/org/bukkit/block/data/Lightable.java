// Stand-in for the Bukkit API's lightable block data.
package org.bukkit.block.data;

public interface Lightable extends BlockData {
    boolean isLit();
    void setLit(boolean lit);
}
