/*
 * A fixed table maps three ingot items to one matching plate each. Lookups use the item alone, so
 * the stack's count and any other stack data play no part.
 */
package net.brivovia.tyimod.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.brivovia.tyimod.item.ModItem;

public class PressRecipes {
    // input item → output ItemStack
    private static final Map<Item, ItemStack> RECIPES = new HashMap<>();

    static {
        RECIPES.put(ModItem.TITAN_INGOT.get(),    new ItemStack(ModItem.TITAN_PLATE.get(),    1));
        RECIPES.put(ModItem.ALUMINUM_INGOT.get(), new ItemStack(ModItem.ALUMINUM_PLATE.get(), 1));
        RECIPES.put(ModItem.ELECTRUM_INGOT.get(), new ItemStack(ModItem.ELECTRUM_PLATE.get(), 1));
    }

    /**
     * hasRecipe and getResult apply the same two checks, so getResult returns a table entry
     * exactly when hasRecipe is true.
     */
    public static boolean hasRecipe(ItemStack input) {
        return !input.m_41619_() && RECIPES.containsKey(input.m_41720_());
    }

    /** Returns result (1 item) without consuming input. */
    public static ItemStack getResult(ItemStack input) {
        // What is returned is m_41777_ of the stored stack, not the stored table entry itself.
        if (!input.m_41619_() && RECIPES.containsKey(input.m_41720_()))
            return RECIPES.get(input.m_41720_()).m_41777_();
        return ItemStack.f_41583_;
    }
}
