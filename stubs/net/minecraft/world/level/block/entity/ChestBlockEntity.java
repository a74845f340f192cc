// Stand-in for Minecraft 1.20.1 with Forge 47 (stubs/): a chest's 27 slots, handed out as its item handler.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class ChestBlockEntity extends BlockEntity {
    private static final BlockEntityType<ChestBlockEntity> TYPE =
            BlockEntityType.Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_, Blocks.f_50325_).m_58966_(null);
    /**
     * These contents are never written when saved, unlike the game's chest, and one 27-slot
     * handler serves every side, even when it is half of a double chest.
     */
    private final ItemStackHandler items = new ItemStackHandler(27);
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> items);

    public ChestBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == ForgeCapabilities.ITEM_HANDLER ? itemHandler.cast() : super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        itemHandler.invalidate();
    }
}
