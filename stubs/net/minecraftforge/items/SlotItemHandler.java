// Stand-in for Forge 47 (stubs/): a menu slot backed by one slot of an item handler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Forge overrides remove and mayPickup to use the handler's extractItem; this stub does not
 * override them.
 */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int slotIndex;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.itemHandler = itemHandler;
        this.slotIndex = index;
    }

    @Override public ItemStack m_7993_() { return itemHandler.getStackInSlot(slotIndex); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(slotIndex, stack);
        m_6654_();
    }

    @Override public void m_6654_() {}

    @Override public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && itemHandler.isItemValid(slotIndex, stack); }

    @Override public int m_6641_() { return itemHandler.getSlotLimit(slotIndex); }
}
