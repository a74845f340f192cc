// Stand-in for Minecraft 1.20.1 (stubs/): the mineable block tags tyimod's area tools check.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** minecraft:mineable/axe */
    public static final TagKey<Block> f_144280_ = new TagKey<>(new ResourceLocation("mineable/axe"));
    /** minecraft:mineable/pickaxe */
    public static final TagKey<Block> f_144282_ = new TagKey<>(new ResourceLocation("mineable/pickaxe"));
    /** minecraft:mineable/shovel */
    public static final TagKey<Block> f_144283_ = new TagKey<>(new ResourceLocation("mineable/shovel"));
}
