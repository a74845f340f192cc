// Stand-in for Forge 47 (stubs/): Forge's common block tags that tyimod checks.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        /** forge:ores */
        public static final TagKey<Block> ORES = new TagKey<>(new ResourceLocation("forge", "ores"));
    }
}
