// Stand-in for Minecraft 1.20.1 with Forge 47 (stubs/): a world of block states by position (air where
// unset) between a bottom and a top build height, its block entities, and the stacks dropped into it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final int minBuildHeight;
    private final int maxBuildHeight;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<ItemStack> droppedItems = new ArrayList<>();

    protected Level(boolean clientSide, int minBuildHeight, int maxBuildHeight) {
        this.f_46443_ = clientSide;
        this.minBuildHeight = minBuildHeight;
        this.maxBuildHeight = maxBuildHeight;
    }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /** getMinBuildHeight */
    public int m_141937_() { return minBuildHeight; }

    /** getMaxBuildHeight */
    public int m_151558_() { return maxBuildHeight; }

    /** isLoaded: every position within the build height is loaded. */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= minBuildHeight && pos.m_123342_() < maxBuildHeight; }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * setBlock: calls the old block's onRemove when the block changes, then makes the new block's block
     * entity, sets its level and calls onLoad.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (!m_46749_(pos) || old == state) return false;
        if (state.m_60795_()) states.remove(pos);
        else states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity be = block.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
                be.onLoad();
            }
        }
        return true;
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    /** getBlockEntity */
    @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** sendBlockUpdated: client and server share this world, so there is nothing to send. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void dropItem(BlockPos pos, ItemStack stack) { droppedItems.add(stack); }

    /** The stacks dropped into the world so far, in order. */
    public List<ItemStack> getDroppedItems() { return droppedItems; }
}
