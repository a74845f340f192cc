/*
 * Builds the tool tiers for the titan hammer and drill from one factory, so that both carry the
 * same numbers.
 */
package net.brivovia.tyimod.item.custom;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Tiers of the titan area tools. Both carry the titan values of TitanSawItem's SAW_TIER.
 */
public class ModTiers {
    public static final Tier TITAN_HAMMER_TIER = titanTier();
    public static final Tier TITAN_DRILL_TIER = titanTier();

    /**
     * Each call makes a new anonymous Tier, so the two fields are separate objects holding equal
     * values.
     */
    private static Tier titanTier() {
        return new Tier() {
            @Override public int m_6609_() { return 600; }
            @Override public float m_6624_() { return 12.0f; }
            @Override public float m_6631_() { return 3.0f; }
            @Override public int m_6604_() { return 2; }
            @Override public int m_6601_() { return 10; }
            @Override public Ingredient m_6282_() {
                return Ingredient.m_151265_();
            }
        };
    }
}
