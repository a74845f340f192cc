// Stand-in for Minecraft 1.20.1 (stubs/): an item made of a tier, taking its durability from the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
    }
}
