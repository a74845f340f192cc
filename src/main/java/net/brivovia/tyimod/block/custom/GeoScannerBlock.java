/*
 * Ties the geo scanner block to a GeoScannerBlockEntity: each placed block gets its own entity,
 * and ticks for the GEO_SCANNER_BE type are routed to GeoScannerBlockEntity.tick, which drives the
 * scan. A use opens the scanner's menu through NetworkHooks, using the entity as the menu
 * provider.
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
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.block.entity.ModBlockEntities;

import org.jetbrains.annotations.Nullable;

/**
 * The GeoScanner block. Right-clicking opens its menu; it holds no items, so nothing drops when it
 * goes.
 */
public class GeoScannerBlock extends BaseEntityBlock {
    public GeoScannerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GeoScannerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is built against GEO_SCANNER_BE, so only that entity type is ticked through
        // GeoScannerBlockEntity.tick.
        return m_152132_(type, ModBlockEntities.GEO_SCANNER_BE.get(), GeoScannerBlockEntity::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Opens the menu only when level.m_5776_() is false and the entity at pos is a scanner;
        // the ServerPlayer cast happens only in this branch.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof GeoScannerBlockEntity be) {
            NetworkHooks.openScreen((ServerPlayer) player, be, pos);
        }
        // The same flag decides the result, so both sides report the use.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
