// Stand-in for Minecraft 1.20.1 (stubs/): a block type.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) { super(properties); }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    /** asItem: the block's BlockItem, or air. */
    @Override public Item m_5456_() { return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_); }

    /** getName: "block.<namespace>.<path>" translated. */
    public Component m_49954_() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return Component.m_237115_(key == null ? "block.unregistered" : "block." + key.getNamespace() + "." + key.getPath());
    }

    /** dropResources: the stand-in has no loot tables, so a block drops its own item. */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        Item item = state.m_60734_().m_5456_();
        if (item != Items.f_41852_) level.dropItem(pos, new ItemStack(item));
    }
}
