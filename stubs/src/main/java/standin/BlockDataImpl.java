// Stand-in server's block data: the state a material can have, with one class for each kind.
package standin;

import org.bukkit.Material;
import org.bukkit.block.data.AnaloguePowerable;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Lightable;
import org.bukkit.block.data.Openable;
import org.bukkit.block.data.Powerable;

public class BlockDataImpl implements BlockData {
    private final Material material;
    private boolean lit, powered, open;
    private int power;

    BlockDataImpl(Material material) {
        this.material = material;
    }
    public static BlockData create(Material material) {
        String name = material.name();
        if (name.endsWith("_DOOR")) return new Door(material);
        if (name.equals("LEVER")) return new Lever(material);
        if (name.equals("REDSTONE_LAMP")) return new Lamp(material);
        if (name.equals("REDSTONE_WIRE")) return new Wire(material);
        return new BlockDataImpl(material);
    }
    public Material getMaterial() {
        return material;
    }
    public boolean isLit() {
        return lit;
    }
    public void setLit(boolean lit) {
        this.lit = lit;
    }
    public boolean isPowered() {
        return powered;
    }
    public void setPowered(boolean powered) {
        this.powered = powered;
    }
    public boolean isOpen() {
        return open;
    }
    public void setOpen(boolean open) {
        this.open = open;
    }
    public int getPower() {
        return power;
    }
    public void setPower(int power) {
        this.power = power;
    }
    public String getAsString() {
        String state = (this instanceof Lightable ? ",lit=" + lit : "") + (this instanceof Openable ? ",open=" + open : "")
                + (this instanceof Powerable ? ",powered=" + powered : "") + (this instanceof AnaloguePowerable ? ",power=" + power : "");
        return "minecraft:" + material.name().toLowerCase() + (state.isEmpty() ? "" : "[" + state.substring(1) + "]");
    }
    @Override
    public BlockDataImpl clone() {
        try {
            return (BlockDataImpl) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    static class Lamp extends BlockDataImpl implements Lightable {
        Lamp(Material material) {
            super(material);
        }
    }
    static class Lever extends BlockDataImpl implements Powerable {
        Lever(Material material) {
            super(material);
        }
    }
    static class Door extends BlockDataImpl implements Openable, Powerable {
        Door(Material material) {
            super(material);
        }
    }
    static class Wire extends BlockDataImpl implements AnaloguePowerable {
        Wire(Material material) {
            super(material);
        }
    }
}
