/*
 * Ties the crusher block to a CrusherBlockEntity: each placed block gets its own entity, and ticks
 * for the CRUSHER_BE type are routed to CrusherBlockEntity.tick. A use opens the entity's menu
 * through NetworkHooks, using the block entity as the menu provider. When the block is swapped for
 * a different one, the entity's items are dropped before the parent's removal runs.
 */
package net.brivovia.tyimod.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.brivovia.tyimod.block.entity.CrusherBlockEntity;
import net.brivovia.tyimod.block.entity.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * The Crusher block. Right-clicking opens its menu; replacing it drops the two item slots.
 */
public class CrusherBlock extends BaseEntityBlock {
    public CrusherBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrusherBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is built against CRUSHER_BE, so ticks reach CrusherBlockEntity.tick for that
        // block entity type.
        return m_152132_(type, ModBlockEntities.CRUSHER_BE.get(), CrusherBlockEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The screen is opened only when level.m_5776_() is false and the entity at pos really is
        // a crusher; the cast to ServerPlayer happens only inside that branch.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof CrusherBlockEntity be) {
            NetworkHooks.openScreen((ServerPlayer) player, be, pos);
        }
        // The result comes from the same flag, so both sides of the interaction report a result.
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only when the block really changes; stored energy and progress are not dropped.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof CrusherBlockEntity be) {
            // Both slots are dropped at pos, as replacingTheBlockDropsBothSlotsButNoEnergy checks
            // with 5 ingots and 7 powder.
            be.dropContents(level, pos);
        }
        // The items are dropped before this call; afterwards the test finds the entity's energy
        // capability gone.
        super.m_6810_(state, level, pos, newState, moving);
    }
}
