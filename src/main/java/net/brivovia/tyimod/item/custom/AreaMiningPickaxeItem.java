/*
 * Breaks extra blocks around the one a player mines. The inherited handling runs first. Then, when
 * level.f_46443_ is false and the entity is a player whose m_7500_ is false, it walks a square of
 * offsets in a plane picked from where the player's eyes are. Each block there that passes the
 * air, hardness, tag, wear and harvest checks is broken with Block.m_49881_, then m_41622_ is
 * called on the stack with 1.
 */
package net.brivovia.tyimod.item.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class AreaMiningPickaxeItem extends PickaxeItem {

    private final int areaSize; // 1 = single block, 3 = 3x3, 5 = 5x5

    public AreaMiningPickaxeItem(Tier tier, int attackDamage, float attackSpeed, int areaSize, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
        this.areaSize = areaSize;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Returned unchanged at the end, whatever happens to the extra blocks.
        boolean result = super.m_6813_(stack, level, state, pos, entity);

        if (!level.f_46443_ && entity instanceof Player player) {
            if (player.m_7500_()) return result;

            // Orient the area by the block face that points toward the player's eyes
            Vec3 lookVec = player.m_146892_().m_82546_(Vec3.m_82512_(pos));
            Direction face = Direction.m_122366_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_);

            // Odd sizes centre the grid: 3 gives offsets -1..1 and 5 gives -2..2. Even sizes lean
            // positive: 4 gives radiusLow 1 and radiusHigh 2, so offsets -1..2. Size 1 leaves only
            // offset 0, which is skipped, so nothing extra breaks.
            int radiusLow = (areaSize - 1) / 2;
            int radiusHigh = areaSize / 2;

            for (int a = -radiusLow; a <= radiusHigh; a++) {
                for (int b = -radiusLow; b <= radiusHigh; b++) {
                    // The centre is the mined block, which the inherited call already handled.
                    if (a == 0 && b == 0) continue;

                    // Calculate offset based on which plane we're mining
                    BlockPos target = switch (face.m_122434_()) {
                        // Each case keeps the coordinate along the face's axis equal to pos and
                        // spreads a and b over the other two.
                        case X -> pos.m_7918_(0, a, b);
                        case Y -> pos.m_7918_(a, 0, b);
                        case Z -> pos.m_7918_(a, b, 0);
                    };

                    BlockState targetState = level.m_8055_(target);

                    // Skip air and unbreakable blocks
                    if (targetState.m_60795_()) continue;
                    float hardness = targetState.m_60800_(level, target);
                    if (hardness < 0) continue; // unbreakable

                    // Only break blocks mineable with a pickaxe, axe or shovel
                    if (targetState.m_204336_(BlockTags.f_144282_)
                            || targetState.m_204336_(BlockTags.f_144280_)
                            || targetState.m_204336_(BlockTags.f_144283_)) {

                        // Stops once m_41773_ reaches one below m_41776_, e.g. 599 when it is 600.
                        // This break leaves only the inner loop, so each later row meets the same
                        // check at its first qualifying block.
                        if (stack.m_41773_() >= stack.m_41776_() - 1) break;

                        BlockEntity be = level.m_7702_(target);
                        // A block this tool can't harvest, such as one that needs a higher tier, is
                        // left as it is.
                        boolean canHarvest = !targetState.m_60834_() || stack.m_41735_(targetState);
                        if (!canHarvest) continue;

                        Block.m_49881_(targetState, level, target, be, player, stack);
                        level.m_7471_(target, false); // already dropped resources above

                        // Charged once for each extra block, after that block is broken.
                        stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
                    }
                }
            }
        }
        return result;
    }
}
