// Stand-in for Minecraft 1.20.1 with Forge 47 (stubs/): an item type, with the Forge crafting-remainder hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    /** Each block's item, filled as BlockItems are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override public Item m_5456_() { return this; }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }

    /** useOn */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** use */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    /** mineBlock */
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    /**
     * Always false here, since these Properties hold no crafting remainder; Forge's default
     * answers from the remainder item set in the item's properties.
     */
    public boolean hasCraftingRemainingItem(ItemStack stack) { return false; }

    public ItemStack getCraftingRemainingItem(ItemStack stack) { return ItemStack.f_41583_; }

    /** The item's name: "item.<namespace>.<path>" translated. */
    public Component getDescription() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_(key == null ? "item.unregistered" : "item." + key.getNamespace() + "." + key.getPath());
    }

    /**
     * The game's stacksTo throws for an item that already has durability; the one here sets the
     * size with no check.
     */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /** stacksTo */
        public Properties m_41487_(int size) { maxStackSize = size; return this; }

        /** durability: a damageable item stacks to 1. */
        public Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }

        /** The durability a tier gives, unless one was set. */
        public Properties defaultDurability(int damage) { return maxDamage == 0 ? m_41503_(damage) : this; }
    }
}
