/*
 * Opens the crusher, press, geo scanner and tablet screens in the test world, renders each into
 * the shared image and checks chosen pixels and the list of drawn strings. Coordinates are panel
 * offsets added to X and Y. scannerWithResults loads a fixed result list into the scanner at pos,
 * so every expected row text follows from its loop index. The scroll checks depend on call order:
 * m_6375_ on a scrollbar starts a drag that m_7979_ continues until m_6348_, and each assertion
 * reads the image or text of the most recent render.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.ItemStackHandler;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.item.ModItem;

class ScreensTest extends TestWorld {
    /**
     * Expected opaque ARGB colours: PANEL for the bare panel background, SPRITE for the grey of
     * the machine progress sprite at the column the machine test samples.
     */
    private static final int PANEL = 0xFFC6C6C6, SPRITE = 0xFF8B8B8B;
    // Each screen opens in a window 32 px wider and taller than its panel, so the panel starts at (16, 16).
    private static final int X = 16, Y = 16;
    /**
     * Every test works at this one position, which is what lets scannerWithResults find and refill
     * a scanner already placed there.
     */
    private final BlockPos pos = BlockPos.f_121853_;

    /**
     * Loads a finished scan into the scanner at pos and returns it. Result i is titan ore with
     * count 100 - i and five veins, vein v centred at (i, v, 0) with size v + 1. So result 6 reads
     * "Titan Ore: 94  [6 0 0]" on the scanner screen, and vein v = 2 of result 0 reads "#3 (3 blk)
     * X0 Y2 Z0" on the tablet.
     */
    private GeoScannerBlockEntity scannerWithResults(int results) {
        // Reuses a scanner already at pos so a screen open on it sees the new results; the geo
        // scanner test relies on this when it reloads three results into the open screen's
        // scanner.
        GeoScannerBlockEntity be = level.m_7702_(pos) instanceof GeoScannerBlockEntity s ? s : place(pos, ModBlocks.GEO_SCANNER);
        CompoundTag tag = new CompoundTag();
        // The geo scanner test expects this amount to show as "100%" with all four energy segments
        // lit.
        tag.m_128405_("energy", 20000);
        tag.m_128359_("phase", "DONE");
        ListTag list = new ListTag();
        for (int i = 0; i < results; i++) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("block", "tyimod:titan_ore");
            // Descending counts give every row distinct text, so whether a row appears in the
            // drawn text pins down the scroll offset.
            entry.m_128405_("count", 100 - i);
            ListTag veins = new ListTag();
            for (int v = 0; v < 5; v++) {
                CompoundTag vein = new CompoundTag();
                vein.m_128365_("center", NbtUtils.m_129224_(new BlockPos(i, v, 0)));
                vein.m_128405_("size", v + 1);
                veins.add(vein);
            }
            entry.m_128365_("veins", veins);
            list.add(entry);
        }
        tag.m_128365_("sortedResults", list);
        be.m_142466_(tag);
        return be;
    }

    /**
     * Compares hex strings so a failing assertion prints readable colours; it reads image, so
     * render must be called first.
     */
    private void assertPixel(int argb, int x, int y) {
        assertEquals(Integer.toHexString(argb), Integer.toHexString(image.getRGB(x, y)), "pixel at " + x + ", " + y);
    }

    @Test
    void machineScreensDrawPanelProgressEnergyLabelsAndSlots() {
        // block, input, ticks to half progress, sprite y, energy colour, edge colour
        record Machine(net.minecraftforge.registries.RegistryObject<net.minecraft.world.level.block.Block> block,
                       net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item> input, int ticks, int spriteY,
                       int energyColor, int edgeColor, String title) {}
        // Crusher and press share the panel layout and differ only in the record's values: ticks
        // to reach half progress, sprite row, bar colours and title.
        for (Machine m : List.of(new Machine(ModBlocks.CRUSHER, ModItem.RAW_TITAN, 100, 26, 0xFFE06000, 0xFFD0FFB0, "Crusher"),
                new Machine(ModBlocks.PRESS, ModItem.TITAN_INGOT, 75, 32, 0xFF4070E0, 0xFFE0F0FF, "Press"))) {
            var be = place(pos, m.block());
            ((ItemStackHandler) cap(be, ForgeCapabilities.ITEM_HANDLER)).setStackInSlot(0, stack(m.input(), 5));
            // 5000 energy arrives as 25 pushes of 200.
            charge(be, 5000);
            // Using the block opens its screen, read back as player.screen.
            player.useItemOn(pos, Direction.UP);
            tick(m.ticks());
            List<String> text = render(player.screen, 0, 0);
            assertPixel(PANEL, X + 2, Y + 2);
            // The progress sprite starts at panel x 72; at half progress column 15 is expected to
            // be SPRITE grey, column 16 the edge colour and column 18 bare panel.
            assertPixel(SPRITE, X + 72 + 15, Y + m.spriteY() + 8);
            assertPixel(m.edgeColor(), X + 72 + 16, Y + m.spriteY() + 8);
            assertPixel(PANEL, X + 72 + 18, Y + m.spriteY() + 8);
            // 5000 energy less 20 for each tick of progress
            int energyHeight = (5000 - 20 * m.ticks()) * 52 / 10000;
            assertPixel(m.energyColor(), X + 10, Y + 68 - energyHeight);
            assertPixel(PANEL, X + 10, Y + 68 - energyHeight - 1);
            // The item swatch drawn in the input slot at (48, 33) changes the slot's centre pixel
            // away from the panel colour.
            assertNotEquals(PANEL, image.getRGB(X + 48 + 8, Y + 33 + 8));
            assertTrue(text.containsAll(List.of(m.title(), "Inventory")), text.toString());
        }
    }

    /**
     * The tooltip shows only while the mouse is over the slot: at the slot centre "Raw Titan" is
     * drawn, at x 100 on the same row it is not.
     */
    @Test
    void hoveringASlotShowsTheNameOfItsItem() {
        var be = place(pos, ModBlocks.CRUSHER);
        ((ItemStackHandler) cap(be, ForgeCapabilities.ITEM_HANDLER)).setStackInSlot(0, stack(ModItem.RAW_TITAN, 5));
        player.useItemOn(pos, Direction.UP);
        assertTrue(render(player.screen, X + 48 + 8, Y + 33 + 8).contains("Raw Titan"));
        assertFalse(render(player.screen, X + 100, Y + 33 + 8).contains("Raw Titan"));
    }

    @Test
    void geoScannerScreenDrawsEnergyPhaseRowsAndScrolls() {
        // Ten results with seven rows visible, 100 down to 94, so the scroll offset ranges from 0
        // to 3.
        scannerWithResults(10);
        player.useItemOn(pos, Direction.UP);
        tick(1);
        Screen screen = player.screen;
        List<String> text = render(screen, 0, 0);
        int[] colors = {0xFFAA0000, 0xFFE06000, 0xFFCCCC00, 0xFF00AA00};
        // The energy bar is four 57 px segments from panel x 8; sampling 20 px into each checks
        // that full energy lights every segment in its own colour.
        for (int seg = 0; seg < 4; seg++) assertPixel(colors[seg], X + 8 + 57 * seg + 20, Y + 6 + 5);
        assertTrue(text.containsAll(List.of("100%", "Done", "Titan Ore: 100  [0 0 0]", "Titan Ore: 94  [6 0 0]")), text.toString());
        assertFalse(text.contains("Titan Ore: 93  [7 0 0]"));
        // Top of the scrollbar at x 248: this colour is expected at offset 0, and 0xFF2D1150 once
        // the list is scrolled to the end.
        assertPixel(0xFFAA55FF, X + 248, Y + 30 + 4);

        // A call with -1 returns true and moves the list down one row: 93 appears and 100 leaves.
        assertTrue(screen.m_6050_(100, 100, -1));
        text = render(screen, 0, 0);
        assertTrue(text.contains("Titan Ore: 93  [7 0 0]") && !text.contains("Titan Ore: 100  [0 0 0]"));
        // Five calls of -3 ask for 15 more rows, but the offset stops at 3 = 10 results - 7 rows,
        // showing 97 to 91.
        for (int i = 0; i < 5; i++) screen.m_6050_(100, 100, -3);
        text = render(screen, 0, 0);
        assertTrue(text.contains("Titan Ore: 91  [9 0 0]") && !text.contains("Titan Ore: 98  [2 0 0]"));
        assertPixel(0xFF2D1150, X + 248, Y + 30 + 4);

        // Clicking the top of the track at y 30 returns true and jumps the list back to offset 0.
        assertTrue(screen.m_6375_(X + 248, Y + 30, 0));
        assertTrue(render(screen, 0, 0).contains("Titan Ore: 100  [0 0 0]"));
        // Dragging to the bottom of the track, 126 px below its top, returns true and reaches the
        // last offset, 3.
        assertTrue(screen.m_7979_(0, Y + 30 + 126, 0, 0, 126));
        assertTrue(render(screen, 0, 0).contains("Titan Ore: 91  [9 0 0]"));
        // After the release a drag is ignored: m_7979_ returns false and the offset stays at 3.
        screen.m_6348_(0, 0, 0);
        assertFalse(screen.m_7979_(0, Y + 30, 0, 0, -126));
        assertTrue(render(screen, 0, 0).contains("Titan Ore: 91  [9 0 0]"));

        // Reloading the same scanner with three results, fewer than the seven visible rows, leaves
        // nothing to scroll, so the call returns false.
        scannerWithResults(3);
        assertFalse(screen.m_6050_(100, 100, -1));
    }

    @Test
    void tabletScreenSelectsAnOreAndScrollsItsVeins() {
        scannerWithResults(10);
        // The shift-use on the scanner comes before the plain use of the tablet; the screen that
        // then opens lists this scanner's ten results.
        player.setItemInHand(InteractionHand.MAIN_HAND, stack(ModItem.TABLET, 1));
        player.setShiftKeyDown(true);
        player.useItemOn(pos, Direction.UP);
        player.setShiftKeyDown(false);
        player.useItem();
        tick(1);
        Screen screen = player.screen;
        List<String> text = render(screen, 0, 0);
        // The tablet's energy bar runs across y 32 from panel x 8, red near its left end and green
        // near its right.
        assertPixel(0xFFAA0000, X + 8 + 10, Y + 32 + 5);
        assertPixel(0xFF00AA00, X + 8 + 200, Y + 32 + 5);
        // Ore rows start at y 56 and eight fit, 100 down to 93; the tablet prints "Done!" where
        // the scanner screen prints "Done".
        assertTrue(text.containsAll(List.of("100%", "Done!", "Titan Ore: 100 (5v)", "Titan Ore: 93 (5v)", "Click an ore to see veins")));
        assertFalse(text.contains("Titan Ore: 92 (5v)"));

        // Clicking the first ore row opens its vein list below the ore list, with three of its
        // five veins visible.
        screen.m_6375_(X + 20, Y + 56 + 5, 0);
        text = render(screen, 0, 0);
        assertTrue(text.containsAll(List.of("\u25bc Titan Ore veins (5)", "#1 (1 blk)  X0 Y0 Z0", "#3 (3 blk)  X0 Y2 Z0")), text.toString());
        assertFalse(text.contains("#4 (4 blk)  X0 Y3 Z0"));
        // The header keeps clear of the ore list's last row, y 182 to 200.
        for (int y = Y + 182; y < Y + 200; y++)
            for (int x = X; x < X + 228; x++) assertNotEquals(0xFF00EEFF, image.getRGB(x, y), x + ", " + y);
        // A second click on the same row closes the vein list, and the third click reopens it for
        // the scroll checks.
        screen.m_6375_(X + 20, Y + 56 + 5, 0);
        assertTrue(render(screen, 0, 0).contains("Click an ore to see veins"));
        screen.m_6375_(X + 20, Y + 56 + 5, 0);

        // The vein list begins at y 214: scrolling there moves the veins by one, showing #2 to #4.
        screen.m_6050_(0, Y + 214, -1);
        text = render(screen, 0, 0);
        assertTrue(text.contains("#4 (4 blk)  X0 Y3 Z0") && !text.contains("#1 (1 blk)  X0 Y0 Z0"));
        // One pixel higher, the same call scrolls the ore list instead, showing 99 to 92.
        screen.m_6050_(0, Y + 213, -1);
        text = render(screen, 0, 0);
        assertTrue(text.contains("Titan Ore: 92 (5v)") && !text.contains("Titan Ore: 100 (5v)"));

        // The vein scrollbar at x 228 is 60 px tall from y 214; clicking its bottom jumps to the
        // last vein offset, 2 = 5 - 3, so #5 shows.
        assertTrue(screen.m_6375_(X + 228, Y + 214 + 60, 0));
        assertTrue(render(screen, 0, 0).contains("#5 (5 blk)  X0 Y4 Z0"));
        screen.m_7979_(0, Y + 214, 0, 0, -60);
        assertTrue(render(screen, 0, 0).contains("#1 (1 blk)  X0 Y0 Z0"));
        screen.m_6348_(0, 0, 0);
        // The ore scrollbar shares x 228 and spans 144 px from y 56; its bottom is offset 2 = 10 -
        // 8, showing 98 to 91.
        assertTrue(screen.m_6375_(X + 228, Y + 56 + 144, 0));
        text = render(screen, 0, 0);
        assertTrue(text.contains("Titan Ore: 91 (5v)") && !text.contains("Titan Ore: 99 (5v)"));
        screen.m_7979_(0, Y + 56, 0, 0, -144);
        assertTrue(render(screen, 0, 0).contains("Titan Ore: 100 (5v)"));
    }
}
