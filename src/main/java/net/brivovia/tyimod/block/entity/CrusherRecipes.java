/*
 * Keeps a fixed table from input item to crusher output, filled once by a static block. Raw metals
 * give 2 powder and ingots give 1. hasRecipe and getResult look up only the item and ignore the
 * input count.
 */
package net.brivovia.tyimod.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.brivovia.tyimod.item.ModItem;

public class CrusherRecipes {

    /**
     * The static block calls get() on item registry objects, so this class must first load only
     * after the items are registered.
     */
    private static final Map<Item, ItemStack> RECIPES = new HashMap<>();

    static {
        // RAW METALS
        RECIPES.put(ModItem.RAW_TITAN.get(), new ItemStack(ModItem.TITAN_POWDER.get(), 2));
        RECIPES.put(ModItem.RAW_ALUMINUM.get(), new ItemStack(ModItem.ALUMINUM_POWDER.get(), 2));
        RECIPES.put(ModItem.RAW_LEAD.get(), new ItemStack(ModItem.LEAD_POWDER.get(), 2));
        RECIPES.put(ModItem.RAW_ALUM_LEAD.get(), new ItemStack(ModItem.ALUM_LEAD_POWDER.get(), 2));

        // INGOTS
        RECIPES.put(ModItem.TITAN_INGOT.get(), new ItemStack(ModItem.TITAN_POWDER.get(), 1));
        RECIPES.put(ModItem.ALUMINUM_INGOT.get(), new ItemStack(ModItem.ALUMINUM_POWDER.get(), 1));
        RECIPES.put(ModItem.LEAD_INGOT.get(), new ItemStack(ModItem.LEAD_POWDER.get(), 1));
    }

    public static boolean hasRecipe(ItemStack input) {
        if (input.m_41619_()) return false;
        return RECIPES.containsKey(input.m_41720_());
    }

    public static ItemStack getResult(ItemStack input) {
        if (input.m_41619_() || !RECIPES.containsKey(input.m_41720_())) {
            // When there is no recipe, this returns the shared empty stack, which
            // CrusherBlockEntity treats as "cannot crush".
            return ItemStack.f_41583_;
        }
        // A copy is returned so callers can place it in a slot or grow it without changing the
        // table's stack.
        return RECIPES.get(input.m_41720_()).m_41777_();
    }
}
