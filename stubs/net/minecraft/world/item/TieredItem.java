// Stand-in for Minecraft 1.20.1 (stubs/): an item made of a tier, taking its durability from the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() { return tier; }
}
