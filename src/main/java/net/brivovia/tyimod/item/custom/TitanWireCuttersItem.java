package net.brivovia.tyimod.item.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A crafting tool: used in a recipe, the cutters stay in the grid one point more worn, and are used
 * up at their last point of durability.
 */
public class TitanWireCuttersItem extends Item {
    public TitanWireCuttersItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        ItemStack worn = stack.m_41777_();
        // Damage is kept in the stack's "Damage" tag, as the game stores it.
        worn.m_41784_().m_128405_("Damage", stack.m_41773_() + 1);
        return worn.m_41773_() >= worn.m_41776_() ? ItemStack.f_41583_ : worn;
    }
}
