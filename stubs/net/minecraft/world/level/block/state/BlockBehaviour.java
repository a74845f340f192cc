// Stand-in for Minecraft 1.20.1 (stubs/): a block's behaviour and the properties it is built from.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: a block with a block entity removes it once the block really changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        if (this instanceof EntityBlock && !newState.m_60713_(state.m_60734_())) level.removeBlockEntity(pos);
    }

    /**
     * Keeps only four values; the map colour, sound, explosion resistance and occlusion are taken
     * and dropped.
     */
    public static class Properties {
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isAir;
        boolean replaceable;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor color) { return this; }

        /** strength(destroy, explosion) */
        public Properties m_60913_(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; return this; }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }

        /** sound */
        public Properties m_60918_(SoundType sound) { return this; }

        /** noOcclusion */
        public Properties m_60955_() { return this; }

        /**
         * Also marks the block replaceable, whereas the game's air() sets only the air flag.
         */
        public Properties air() { isAir = true; return replaceable(); }

        public Properties replaceable() { replaceable = true; return this; }
    }
}
