/*
 * An axe built on its own anonymous Tier rather than one from ModTiers, with 4.0f and -2.8f passed
 * to AxeItem after the tier.
 */
package net.brivovia.tyimod.item.custom;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class TitanSawItem extends AxeItem {
    /**
     * Static, so every saw shares this one tier, whose six methods return constants.
     */
    private static final Tier SAW_TIER = new Tier() {
        @Override public int m_6609_() { return 600; }
        @Override public float m_6624_() { return 12.0f; }
        @Override public float m_6631_() { return 3.0f; }
        @Override public int m_6604_() { return 2; }
        @Override public int m_6601_() { return 10; }
        @Override public Ingredient m_6282_() {
            return Ingredient.m_151265_();
        }
    };

    public TitanSawItem(Item.Properties properties) {
        super(SAW_TIER, 4.0f, -2.8f, properties);
    }
}
