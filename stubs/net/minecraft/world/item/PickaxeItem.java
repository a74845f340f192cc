// Stand-in for Minecraft 1.20.1 (stubs/): a pickaxe; attack values are not used by the stand-in.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, BlockTags.f_144282_, properties);
    }
}
