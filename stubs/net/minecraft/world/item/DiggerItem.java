// Stand-in for Minecraft 1.20.1 (stubs/): a tiered digging tool, worn one point by each block it mines that does not
// break at once, and the correct tool for the blocks of its mineable tag that need no higher tier.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    /** The tags of blocks that need a tier level of at least 1, 2 and 3. */
    private static final List<TagKey<Block>> NEEDS_LEVEL = List.of(new TagKey<>(new ResourceLocation("needs_stone_tool")),
            new TagKey<>(new ResourceLocation("needs_iron_tool")), new TagKey<>(new ResourceLocation("needs_diamond_tool")));
    private final Tier tier;
    private final TagKey<Block> blocks;

    public DiggerItem(Tier tier, TagKey<Block> blocks, Properties properties) {
        super(tier, properties);
        this.tier = tier;
        this.blocks = blocks;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        for (int level = tier.m_6604_(); level < NEEDS_LEVEL.size(); level++)
            if (state.m_204336_(NEEDS_LEVEL.get(level))) return false;
        return state.m_204336_(blocks);
    }

    /** mineBlock: one point of wear when the block's destroy speed is not 0. */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        if (!level.f_46443_ && state.m_60800_(level, pos) != 0)
            stack.m_41622_(1, entity, e -> e.m_21190_(InteractionHand.MAIN_HAND));
        return true;
    }
}
