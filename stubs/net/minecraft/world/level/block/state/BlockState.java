// Stand-in for Minecraft 1.20.1 (stubs/): a block in the world; the stand-in's blocks have one state each.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }

    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }

    /** is(TagKey): the tag's files on the class path list the block's id. */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(ForgeRegistries.BLOCKS.getKey(block)); }

    /** isAir */
    public boolean m_60795_() { return block.properties.isAir; }

    /** canBeReplaced */
    public boolean m_247087_() { return block.properties.replaceable; }

    /** getDestroySpeed: the hardness, -1 for unbreakable */
    public float m_60800_(Level level, BlockPos pos) { return block.properties.destroyTime; }

    /** requiresCorrectToolForDrops */
    public boolean m_60834_() { return block.properties.requiresCorrectToolForDrops; }

    @Override public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(block) + "}"; }
}
