/*
 * Area-mining pickaxe on ModTiers.TITAN_HAMMER_TIER with area size 3, a centred 3x3 grid.
 */
package net.brivovia.tyimod.item.custom;

import net.minecraft.world.item.Item;

public class TitanHammerItem extends AreaMiningPickaxeItem {
    public TitanHammerItem(Item.Properties properties) {
        super(ModTiers.TITAN_HAMMER_TIER, 1, -2.6f, 3, properties);
    }
}
