// Stand-in for Minecraft 1.20.1 (stubs/): a recipe ingredient; tyimod only makes the empty one.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record Ingredient(List<ItemStack> items) {
    /** of(): matches nothing */
    public static Ingredient m_151265_() { return new Ingredient(List.of()); }
}
