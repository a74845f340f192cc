// Stand-in for Minecraft 1.20.1 (stubs/): a block type.
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    private static final Map<Block, List<ResourceLocation>> LOOT = new HashMap<>();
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

    /**
     * dropResources: the items that the block's loot table data/<ns>/loot_tables/blocks/<path>.json names, one of each
     * entry's item for each roll of each pool (the stand-in has no conditions, functions or random choice); a block with
     * no loot table drops nothing.
     */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        // Runs on the client too and gives no experience; the game's dropResources does nothing
        // outside a server level, and there calls spawnAfterBreak after spawning the drops.
        for (ResourceLocation id : LOOT.computeIfAbsent(state.m_60734_(), Block::readLootTable))
            level.dropItem(pos, new ItemStack(ForgeRegistries.ITEMS.getValue(id)));
    }

    private static List<ResourceLocation> readLootTable(Block block) {
        List<ResourceLocation> drops = new ArrayList<>();
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        URL url = key == null ? null
                : Block.class.getClassLoader().getResource("data/" + key.getNamespace() + "/loot_tables/blocks/" + key.getPath() + ".json");
        if (url == null) return drops;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Each entry is read as an item by its name and each rolls value as a plain int, while
            // the game's loot tables also allow other entry types, such as tags and alternatives,
            // and ranged roll counts.
            for (JsonElement pool : new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("pools"))
                for (int roll = 0; roll < pool.getAsJsonObject().get("rolls").getAsInt(); roll++)
                    for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries"))
                        drops.add(new ResourceLocation(entry.getAsJsonObject().get("name").getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }
}
