/*
 * Checks block hardness and drops, the area breaking of the titan hammer and the manual drill, and
 * the crafting remainder of the wire cutters. fill lays titan ore over a square on one plane
 * through pos, the player is placed to face that plane, and destroyBlock breaks the centre; left
 * then counts what remains on the same plane. Damage read from the held stack afterwards shows how
 * many blocks the tool broke, one point each.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.item.ModItem;

class ToolsTest extends TestWorld {
    private final BlockPos pos = BlockPos.f_121853_;

    /** Fills the square of offsets lo..hi around pos on the plane across the given axis (0 x, 1 y, 2 z). */
    private void fill(int axis, int lo, int hi) {
        for (int a = lo; a <= hi; a++)
            for (int b = lo; b <= hi; b++)
                place(axis == 0 ? pos.m_7918_(0, a, b) : axis == 1 ? pos.m_7918_(a, 0, b) : pos.m_7918_(a, b, 0), ModBlocks.TITAN_ORE);
    }

    /**
     * Counts the positions of that square whose state has m_60795_ false, the blocks still
     * standing; pass the same axis and bounds as to fill.
     */
    private int left(int axis, int lo, int hi) {
        int n = 0;
        for (int a = lo; a <= hi; a++)
            for (int b = lo; b <= hi; b++)
                if (!level.m_8055_(axis == 0 ? pos.m_7918_(0, a, b) : axis == 1 ? pos.m_7918_(a, 0, b) : pos.m_7918_(a, b, 0)).m_60795_()) n++;
        return n;
    }

    /**
     * Returns the same stack it put in the main hand, so a test can read the damage the tool takes
     * afterwards.
     */
    private ItemStack hold(RegistryObject<net.minecraft.world.item.Item> tool) {
        ItemStack stack = stack(tool, 1);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    @Test
    @SuppressWarnings("unchecked")
    void everyBlockIsInThePickaxeTagAndMinedDropsItsRawMetalOrItself() throws IllegalAccessException {
        assertEquals(3f, ModBlocks.TITAN_ORE.get().m_49966_().m_60800_(level, pos));
        assertEquals(5f, ModBlocks.TITAN_BLOCK.get().m_49966_().m_60800_(level, pos));
        hold(ModItem.TITAN_HAMMER);
        // Every public RegistryObject field of ModBlocks, 17 per StartTest, is checked against
        // BlockTags.f_144282_, placed and broken with the hammer.
        for (Field field : ModBlocks.class.getFields())
            if (field.get(null) instanceof RegistryObject<?> block) {
                String id = block.getId().getPath();
                assertTrue(((Block) block.get()).m_49966_().m_204336_(BlockTags.f_144282_), id);
                // Clearing first leaves only this block's drop in the list.
                level.getDroppedItems().clear();
                place(pos, (Supplier<Block>) block);
                player.destroyBlock(pos);
                assertTrue(level.m_8055_(pos).m_60795_());
                // Ores drop raw metal named from the id minus "_ore": titan_ore gives raw_titan,
                // alum_lead_ore gives raw_alum_lead; every other block drops itself.
                String drop = id.endsWith("_ore") ? "raw_" + id.substring(0, id.length() - 4) : id;
                assertEquals("[1 tyimod:" + drop + "]", level.getDroppedItems().toString());
            }
    }

    @Test
    void hammerBreaksTheTaggedBlocksOfTheSquareFacingThePlayer() {
        // Builds the 3x3 at y 0 with one gap, a vanilla block at (1, 0, 1) and a tungsten block at
        // (1, 0, -1), plus titan blocks just off the square at (0, 0, 2) and (0, 1, 0).
        fill(1, -1, 1);
        level.m_7471_(pos.m_7918_(-1, 0, -1), false);
        place(pos.m_7918_(1, 0, 1), () -> Blocks.f_50087_);
        // The test data puts the tungsten block in minecraft:needs_diamond_tool, above the hammer's tier.
        place(pos.m_7918_(1, 0, -1), ModBlocks.TUNGSTEN_BLOCK);
        place(pos.m_7918_(0, 0, 2), ModBlocks.TITAN_BLOCK);
        place(pos.m_7918_(0, 1, 0), ModBlocks.TITAN_BLOCK);
        // Standing above pos, the player faces the horizontal plane at y 0.
        player.setPos(0.5, 2, 0.5);
        ItemStack hammer = hold(ModItem.TITAN_HAMMER);
        player.destroyBlock(pos);
        // Of nine positions one was empty and six ores broke, leaving the vanilla and tungsten
        // blocks: 2. Six raw titan drops and six points of damage follow from the six ores.
        assertEquals(2, left(1, -1, 1));
        assertSame(Blocks.f_50087_, level.m_8055_(pos.m_7918_(1, 0, 1)).m_60734_());
        assertSame(ModBlocks.TUNGSTEN_BLOCK.get(), level.m_8055_(pos.m_7918_(1, 0, -1)).m_60734_());
        assertEquals(Collections.nCopies(6, "1 tyimod:raw_titan").toString(), level.getDroppedItems().toString());
        assertEquals(6, hammer.m_41773_());
        assertTrue(!level.m_8055_(pos.m_7918_(0, 0, 2)).m_60795_() && !level.m_8055_(pos.m_7918_(0, 1, 0)).m_60795_());
    }

    @Test
    void aCreativePlayerBreaksOnlyTheOneBlock() {
        fill(1, -1, 1);
        player.setPos(0.5, 2, 0.5);
        // In creative both the area break and the damage are skipped: 8 of 9 ores remain and
        // damage stays 0.
        player.setCreative(true);
        ItemStack hammer = hold(ModItem.TITAN_HAMMER);
        player.destroyBlock(pos);
        assertEquals(8, left(1, -1, 1));
        assertEquals(0, hammer.m_41773_());
    }

    @Test
    void hammerStopsBeforeItsLastPointOfDurability() {
        fill(1, -1, 1);
        player.setPos(0.5, 2, 0.5);
        ItemStack hammer = hold(ModItem.TITAN_HAMMER);
        assertEquals(600, hammer.m_41776_());
        // 597 of 600 leaves three points; the hammer breaks two ores (9 - 7) and stops at 599,
        // keeping its last point, so the same stack is still in hand.
        hammer.setDamageValue(597);
        player.destroyBlock(pos);
        assertEquals(7, left(1, -1, 1));
        assertEquals(599, hammer.m_41773_());
        assertSame(hammer, player.m_21120_(InteractionHand.MAIN_HAND));
    }

    @Test
    void drillBreaksTheFourByFourFromMinusOneToTwoOnTheFacingPlane() {
        fill(0, -2, 3);
        // Subtracting 1.62, the standing eye height, puts the eyes at y 0.5, level with pos, so
        // from x 3.5 the player faces the plane x 0.
        player.setPos(3.5, 0.5 - 1.62, 0.5);
        ItemStack drill = hold(ModItem.MANUAL_TITAN_DRILL);
        player.destroyBlock(pos);
        // Offsets -1 to 2 on both axes make the 4x4 of 16 ores that break; the other 20 of the 36
        // remain, and damage is one point per broken block.
        assertEquals(0, left(0, -1, 2));
        assertEquals(36 - 16, left(0, -2, 3));
        assertEquals(16, drill.m_41773_());
    }

    @Test
    void wireCuttersComeBackOnePointMoreWornAndAreUsedUpAtTheLast() {
        ItemStack cutters = stack(ModItem.TITAN_WIRE_CUTTERS, 1);
        assertEquals(1, cutters.m_41741_());
        assertEquals(200, cutters.m_41776_());
        assertTrue(cutters.m_41720_().hasCraftingRemainingItem(cutters));
        // The remainder is a separate stack one point more worn; the original stays at damage 0.
        ItemStack worn = cutters.m_41720_().getCraftingRemainingItem(cutters);
        assertEquals(1, worn.m_41773_());
        assertEquals(0, cutters.m_41773_());
        // At 199 of 200 the cutters have one use left, so the remainder after it is expected to
        // report m_41619_ true.
        cutters.setDamageValue(199);
        assertTrue(cutters.m_41720_().getCraftingRemainingItem(cutters).m_41619_());
    }
}
