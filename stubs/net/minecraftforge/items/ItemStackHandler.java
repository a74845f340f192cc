// Stand-in for Forge 47 (stubs/): an item handler over a list of stacks, with slot limits, validity,
// simulation, change notice and NBT.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = emptyList(size); }

    private static List<ItemStack> emptyList(int size) { return new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_)); }

    @Override public int getSlots() { return stacks.size(); }
    /**
     * An index outside the slots fails with the list's own IndexOutOfBoundsException, where
     * Forge's handler checks it first and throws its own RuntimeException.
     */
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        if (!isItemValid(slot, stack)) return stack;
        ItemStack existing = stacks.get(slot);
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_());
        if (!existing.m_41619_()) {
            if (!ItemStack.isSameItemSameTags(stack, existing)) return stack;
            limit -= existing.m_41613_();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            if (existing.m_41619_()) {
                // Stores a copy sized to what moved, while Forge's handler stores the caller's own
                // stack when all of it fits.
                ItemStack placed = stack.m_41777_();
                placed.setCount(moved);
                stacks.set(slot, placed);
            } else {
                existing.m_41769_(moved);
            }
            onContentsChanged(slot);
        }
        ItemStack rest = stack.m_41777_();
        rest.shrink(moved);
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = existing.m_41777_();
        taken.setCount(Math.min(Math.min(amount, existing.m_41741_()), existing.m_41613_()));
        if (!simulate) {
            ItemStack left = existing.m_41777_();
            left.shrink(taken.m_41613_());
            stacks.set(slot, left.m_41619_() ? ItemStack.f_41583_ : left);
            onContentsChanged(slot);
        }
        return taken;
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks.get(i).save(item));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        tag.m_128405_("Size", stacks.size());
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Without a Size entry the present stacks stay and only listed slots are overwritten,
        // while Forge's handler empties every slot first.
        if (tag.m_128441_("Size")) stacks = emptyList(tag.m_128451_("Size"));
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.m_128728_(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.of(item));
        }
    }

    protected void onContentsChanged(int slot) {}
}
