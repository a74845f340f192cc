// Stand-in for Minecraft 1.20.1 (stubs/): a menu's slots and synced data. The client menu opened with
// it is its remote; broadcastChanges copies every data value there.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    @Nullable public AbstractContainerMenu remote;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData values) { data.add(values); }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
    }

    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < data.size(); i++)
            for (int j = 0; j < data.get(i).m_6499_(); j++) remote.data.get(i).m_8050_(j, data.get(i).m_6413_(j));
    }

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** stillValid: the block is still there and the player within 8 blocks of it. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.level().m_8055_(access.pos()).m_60713_(block)
                && player.position().distanceToSqr(Vec3.m_82512_(access.pos())) <= 64.0;
    }

    /**
     * moveItemStackTo: merges the stack into stacks of the same item in slots start..end-1, then puts the
     * rest into empty slots that accept it, within slot and stack limits; backwards when reverse.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (boolean intoEmpty : new boolean[] {false, true}) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                int limit = Math.min(slot.m_6641_(), stack.m_41741_());
                if (!intoEmpty && !there.m_41619_() && ItemStack.isSameItemSameTags(stack, there) && there.m_41613_() < limit) {
                    int take = Math.min(limit - there.m_41613_(), stack.m_41613_());
                    there.m_41769_(take);
                    stack.shrink(take);
                    slot.m_6654_();
                    moved = true;
                } else if (intoEmpty && there.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.split(limit));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
