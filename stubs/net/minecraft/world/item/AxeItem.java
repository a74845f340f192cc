// Stand-in for Minecraft 1.20.1 (stubs/): an axe; attack values are not used by the stand-in.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Properties properties) {
        super(tier, BlockTags.f_144280_, properties);
    }
}
