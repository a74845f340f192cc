// Stand-in for Minecraft 1.20.1 (stubs/): one slot of a container, shown at (x, y) in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x;
    public final int y;
    /** The slot's index in its menu. */
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container; this.slot = slot; this.x = x; this.y = y;
    }

    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    /** getItem */
    public ItemStack m_7993_() { return container.m_8020_(slot); }

    /** set */
    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() { container.m_6596_(); }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) { return true; }

    /** getMaxStackSize */
    public int m_6641_() { return container.getMaxStackSize(); }
}
