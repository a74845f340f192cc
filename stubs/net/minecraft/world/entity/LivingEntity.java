// Stand-in for Minecraft 1.20.1 (stubs/): an entity with hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(Level level) { super(level); }

    /** getItemInHand */
    public abstract ItemStack m_21120_(InteractionHand hand);

    /** getUsedItemHand: the stand-in's entities use items with the main hand. */
    public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }

    /** broadcastBreakEvent: the break animation is not shown by the stand-in. */
    public void m_21190_(InteractionHand hand) {}
}
