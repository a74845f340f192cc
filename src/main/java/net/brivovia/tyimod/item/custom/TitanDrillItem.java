/*
 * Area-mining pickaxe on ModTiers.TITAN_DRILL_TIER with area size 4, so offsets run from -1 to 2.
 */
package net.brivovia.tyimod.item.custom;

import net.minecraft.world.item.Item;

public class TitanDrillItem extends AreaMiningPickaxeItem {
    public TitanDrillItem(Item.Properties properties) {
        super(ModTiers.TITAN_DRILL_TIER, 2, -3.2f, 4, properties);
    }
}
