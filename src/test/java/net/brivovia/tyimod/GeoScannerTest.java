/*
 * Checks the geo scanner end to end on a TestWorld: ores are placed around the scanner at the
 * origin, and run ticks the level until the progress reads 100. The tests then look at what the
 * scan cleared, the sorted veins, the report book, the blacklist slots and the saved and synced
 * state. Every case builds its own blocks, so no test depends on another.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity.OreEntry;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity.VeinInfo;
import net.brivovia.tyimod.client.GeoScannerScreen;
import net.brivovia.tyimod.client.TabletScreen;
import net.brivovia.tyimod.item.ModItem;
import net.brivovia.tyimod.item.TabletItem;
import net.brivovia.tyimod.menu.GeoScannerMenu;
import net.brivovia.tyimod.menu.TabletMenu;

class GeoScannerTest extends TestWorld {
    /**
     * The scanner always stands at the origin, so distances and the 51-wide ring below are
     * measured from it.
     */
    private final BlockPos pos = BlockPos.f_121853_;

    /**
     * The titan ores at (5,-2,5), (5,-2,6) and (5,-3,5) touch one another, as do (-7,-8,2) and
     * (-7,-8,3), and (24,-1,-25) stands alone: veins of 3, 2 and 1. The two lead ores are apart,
     * and the two aluminum ores touch. The tungsten at (25,-2,0) has no entry in the expected
     * results.
     */
    private GeoScannerBlockEntity placeWithOres() {
        for (BlockPos ore : List.of(new BlockPos(5, -2, 5), new BlockPos(5, -2, 6), new BlockPos(5, -3, 5), new BlockPos(-7, -8, 2),
                new BlockPos(-7, -8, 3), new BlockPos(24, -1, -25)))
            place(ore, ModBlocks.TITAN_ORE);
        place(new BlockPos(3, -1, 3), ModBlocks.LEAD_ORE);
        place(new BlockPos(20, -5, 20), ModBlocks.LEAD_ORE);
        place(new BlockPos(-10, -4, 0), ModBlocks.ALUMINUM_ORE);
        place(new BlockPos(-10, -4, 1), ModBlocks.ALUMINUM_ORE);
        place(new BlockPos(25, -2, 0), ModBlocks.TUNGSTEN_ORE);
        return place(pos, ModBlocks.GEO_SCANNER);
    }

    /**
     * Records the percent before each tick, so the list starts at 0 and never holds the final 100.
     * The 8000 cap ends a scan that stalls, so the test fails instead of hanging.
     */
    private List<Integer> run(GeoScannerBlockEntity be) {
        List<Integer> percents = new ArrayList<>();
        for (int i = 0; i < 8000 && be.getProgressPercent() < 100; i++) {
            percents.add(be.getProgressPercent());
            tick(1);
        }
        return percents;
    }

    @Test
    void theSevenOresAreInTheForgeOresTag() {
        for (var ore : List.of(ModBlocks.TITAN_ORE, ModBlocks.ALUMINUM_ORE, ModBlocks.LEAD_ORE, ModBlocks.ALUM_LEAD_ORE,
                ModBlocks.VANADIUM_ORE, ModBlocks.CHROMIUM_ORE, ModBlocks.TUNGSTEN_ORE))
            assertTrue(ore.get().m_49966_().m_204336_(Tags.Blocks.ORES), ore.getId().toString());
        assertTrue(!ModBlocks.TITAN_BLOCK.get().m_49966_().m_204336_(Tags.Blocks.ORES));
    }

    @Test
    void aFullRunClearsFencesScansAndSortsTheVeins() {
        GeoScannerBlockEntity be = placeWithOres();
        // The titan block above y 0 and the one outside the ring are expected to be changed by the
        // run; the one at y -1 is expected to stay.
        place(new BlockPos(10, 3, -5), ModBlocks.TITAN_BLOCK);
        place(new BlockPos(10, -1, -5), ModBlocks.TITAN_BLOCK);
        place(new BlockPos(-26, 0, -26), ModBlocks.TITAN_BLOCK);
        place(new BlockPos(3, 1, 3), () -> Blocks.f_50325_);
        place(new BlockPos(25, 0, 3), () -> Blocks.f_50087_);
        List<Integer> percents = run(be);
        assertEquals(0, percents.get(0));
        // Each of these values must be seen at some tick, so no stage of the scan may skip over
        // them.
        assertTrue(percents.containsAll(List.of(5, 10, 20, 25, 60, 99)));
        // The percent may stall but must never go down.
        for (int i = 1; i < percents.size(); i++) assertTrue(percents.get(i) >= percents.get(i - 1));
        assertEquals(100, be.getProgressPercent());

        assertTrue(level.m_8055_(new BlockPos(10, 3, -5)).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(-26, 0, -26)).m_60795_());
        assertSame(ModBlocks.TITAN_BLOCK.get(), level.m_8055_(new BlockPos(10, -1, -5)).m_60734_());
        assertSame(Blocks.f_50325_, level.m_8055_(new BlockPos(3, 1, 3)).m_60734_());
        assertSame(ModBlocks.GEO_SCANNER.get(), level.m_8055_(pos).m_60734_());
        int walls = 0;
        for (int x = -25; x <= 25; x++)
            for (int z = -25; z <= 25; z++)
                if (level.m_8055_(new BlockPos(x, 0, z)).m_60713_(Blocks.f_50274_)) walls++;
        // A 51 by 51 square has 4 × 50 = 200 edge cells at y 0; the Blocks.f_50087_ at (25, 0, 3)
        // keeps its cell, which leaves 199.
        assertEquals(199, walls);
        assertSame(Blocks.f_50087_, level.m_8055_(new BlockPos(25, 0, 3)).m_60734_());

        // Titan, with 6 blocks, comes first, and its veins run from size 3 down to 1. Aluminum and
        // lead both count 2, and aluminum is expected first.
        assertEquals(List.of(
                new OreEntry(ModBlocks.TITAN_ORE.get(), 6, List.of(new VeinInfo(new BlockPos(5, -2, 5), 3),
                        new VeinInfo(new BlockPos(-7, -8, 3), 2), new VeinInfo(new BlockPos(24, -1, -25), 1))),
                new OreEntry(ModBlocks.ALUMINUM_ORE.get(), 2, List.of(new VeinInfo(new BlockPos(-10, -4, 1), 2))),
                new OreEntry(ModBlocks.LEAD_ORE.get(), 2, List.of(new VeinInfo(new BlockPos(3, -1, 3), 1),
                        new VeinInfo(new BlockPos(20, -5, 20), 1)))), be.getSortedResults());
    }

    @Test
    void withNoTabletLinkedTheReportBookGoesIntoTheNearestChest() {
        // The ores stand at x -20, -17, -14, -11, -8 and -5, three apart, so none touch and the
        // report shows six one-block veins, 6 (6v).
        for (int i = 0; i < 6; i++) place(new BlockPos(-20 + 3 * i, -3, 7), ModBlocks.TITAN_ORE);
        GeoScannerBlockEntity be = place(pos, ModBlocks.GEO_SCANNER);
        // The container at (2, 0, 0) is the farther one; the one at (1, 1, 1) is nearer and is
        // expected to receive the book.
        IItemHandler far = cap(place(new BlockPos(2, 0, 0), () -> Blocks.f_50087_), ForgeCapabilities.ITEM_HANDLER);
        IItemHandler near = cap(place(new BlockPos(1, 1, 1), () -> Blocks.f_50325_), ForgeCapabilities.ITEM_HANDLER);
        // Filling slot 0 of the near container shows that the book goes into the next free slot,
        // 1, and does not replace the lead.
        near.insertItem(0, stack(ModItem.RAW_LEAD, 1), false);
        run(be);
        assertTrue(far.getStackInSlot(0).m_41619_());
        ItemStack book = near.getStackInSlot(1);
        assertSame(Items.f_42615_, book.m_41720_());
        assertEquals("Ore Report", book.m_41783_().m_128461_("title"));
        assertEquals("GeoScanner", book.m_41783_().m_128461_("author"));
        ListTag pages = book.m_41783_().m_128437_("pages", 8);
        // Three pages: a summary, a vein list that stops at #5, and a (cont.) page carrying
        // titan's sixth vein.
        assertEquals(3, pages.size());
        assertTrue(pages.m_128778_(0).contains("Titan Ore: 6 (6v)"), pages.m_128778_(0));
        assertTrue(pages.m_128778_(1).contains("#5 (1blk)") && !pages.m_128778_(1).contains("#6"), pages.m_128778_(1));
        assertTrue(pages.m_128778_(2).startsWith("{\"text\":\"Titan Ore (cont.)"), pages.m_128778_(2));
    }

    @Test
    void withATabletLinkedNoBookIsWritten() {
        GeoScannerBlockEntity be = placeWithOres();
        IItemHandler chest = cap(place(new BlockPos(1, 0, 0), () -> Blocks.f_50087_), ForgeCapabilities.ITEM_HANDLER);
        // Once a tablet is linked the results are still kept, but the chest at (1, 0, 0) stays
        // empty.
        be.setTabletLinked(true);
        run(be);
        assertEquals(3, be.getSortedResults().size());
        assertTrue(chest.getStackInSlot(0).m_41619_());
    }

    @Test
    void rightClickOpensTheScannerMenuWithSyncedValues() {
        GeoScannerBlockEntity be = place(pos, ModBlocks.GEO_SCANNER);
        // Three offers of 300 each; after 130 ticks the client menu is expected to read 600 energy
        // out of 20000 and 1 percent.
        for (int i = 0; i < 3; i++) cap(be, ForgeCapabilities.ENERGY).receiveEnergy(300, false);
        tick(130);
        player.useItemOn(pos, Direction.UP);
        assertInstanceOf(GeoScannerMenu.class, player.containerMenu);
        assertInstanceOf(GeoScannerScreen.class, player.screen);
        GeoScannerMenu client = (GeoScannerMenu) player.clientMenu;
        // One tick lets the server's values reach the client menu before they are read.
        tick(1);
        assertEquals(600, client.getEnergy());
        assertEquals(20000, client.getMaxEnergy());
        assertEquals(be.getProgressPercent(), client.getProgressPercent());
        assertEquals(1, client.getProgressPercent());
    }

    @Test
    void aBlacklistedOreIsLeftOutOfTheScan() {
        GeoScannerBlockEntity be = placeWithOres();
        player.useItemOn(pos, Direction.UP);
        // Client menu slot 4 gets titan ore, and the block of that item lands in the entity's
        // blacklist.
        player.clientMenu.f_38839_.get(4).m_5852_(stack(ModItem.TITAN_ORE, 1));
        assertEquals(Set.of(ModBlocks.TITAN_ORE.get()), be.getBlacklist());
        // Reopened, the menu shows the saved entry and a change keeps it.
        player.useItemOn(pos, Direction.UP);
        // Set through slot 4, the entry reads back from slot 0 on reopening, so saved entries fill
        // from the first slot.
        assertStack(ModItem.TITAN_ORE, 1, player.clientMenu.f_38839_.get(0).m_7993_());
        player.clientMenu.f_38839_.get(1).m_5852_(stack(ModItem.TUNGSTEN_ORE, 1));
        assertEquals(Set.of(ModBlocks.TITAN_ORE.get(), ModBlocks.TUNGSTEN_ORE.get()), be.getBlacklist());
        run(be);
        // Titan and tungsten are left out, so only aluminum and lead remain, still in the order
        // the full run gives them.
        assertEquals(List.of(ModBlocks.ALUMINUM_ORE.get(), ModBlocks.LEAD_ORE.get()),
                be.getSortedResults().stream().map(OreEntry::block).toList());
    }

    @Test
    void quickMoveFillsTheBlacklistFirstThenSwapsInventoryAndHotbar() {
        place(pos, ModBlocks.GEO_SCANNER);
        player.useItemOn(pos, Direction.UP);
        var inventory = player.getInventory();
        inventory.m_6836_(10, stack(ModItem.LEAD_ORE, 12));
        player.quickMove(10);
        for (int i = 0; i < 9; i++) assertStack(ModItem.LEAD_ORE, 1, player.containerMenu.f_38839_.get(i).m_7993_());
        assertStack(ModItem.LEAD_ORE, 3, inventory.m_8020_(10));
        player.quickMove(10);
        assertStack(ModItem.LEAD_ORE, 3, inventory.m_8020_(0));
        player.quickMove(36);
        assertStack(ModItem.LEAD_ORE, 3, inventory.m_8020_(9));
        player.quickMove(0);
        assertStack(ModItem.LEAD_ORE, 4, inventory.m_8020_(9));
        assertTrue(player.containerMenu.f_38839_.get(0).m_7993_().m_41619_());
    }

    @Test
    void savedStateIsReadBackSyncedAndResetKeepsEnergyLinkAndBlacklist() {
        GeoScannerBlockEntity be = placeWithOres();
        SimpleContainer blacklist = new SimpleContainer(1);
        blacklist.m_6836_(0, stack(ModItem.TUNGSTEN_ORE, 1));
        be.updateBlacklist(blacklist);
        cap(be, ForgeCapabilities.ENERGY).receiveEnergy(200, false);
        run(be);
        be.setTabletLinked(true);
        CompoundTag saved = be.saveWithoutMetadata();
        GeoScannerBlockEntity loaded = new GeoScannerBlockEntity(pos, ModBlocks.GEO_SCANNER.get().m_49966_());
        loaded.m_142466_(saved);
        assertEquals(saved, loaded.saveWithoutMetadata());
        assertEquals(be.getSortedResults(), loaded.getSortedResults());
        GeoScannerBlockEntity client = new GeoScannerBlockEntity(pos, ModBlocks.GEO_SCANNER.get().m_49966_());
        client.onDataPacket(new Connection(), (ClientboundBlockEntityDataPacket) be.m_58483_());
        assertEquals(be.getSortedResults(), client.getSortedResults());
        // Reloading with phase set to PAUSED is expected to report 10 percent.
        saved.m_128359_("phase", "PAUSED");
        loaded.m_142466_(saved);
        assertEquals(10, loaded.getProgressPercent());

        // resetState clears progress and results but keeps the 200 energy, the tablet link and the
        // tungsten blacklist, and a second run finds the three ore kinds again.
        be.resetState();
        assertEquals(0, be.getProgressPercent());
        assertTrue(be.getSortedResults().isEmpty());
        assertEquals(200, be.getEnergyStored());
        assertTrue(be.isTabletLinked());
        assertEquals(Set.of(ModBlocks.TUNGSTEN_ORE.get()), be.getBlacklist());
        run(be);
        assertEquals(3, be.getSortedResults().size());
    }

    @Test
    void tabletLinksToAScannerAndOpensItsMenu() {
        GeoScannerBlockEntity be = place(pos, ModBlocks.GEO_SCANNER);
        cap(be, ForgeCapabilities.ENERGY).receiveEnergy(200, false);
        ItemStack tablet = stack(ModItem.TABLET, 1);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, tablet);
        player.useItem();
        assertNull(player.containerMenu);
        player.setShiftKeyDown(true);
        player.useItemOn(pos, Direction.UP);
        player.setShiftKeyDown(false);
        assertEquals(pos, TabletItem.getScannerPos(tablet));
        assertTrue(be.isTabletLinked());
        List<Component> tooltip = new ArrayList<>();
        // The tooltip is captured here, while the link still exists, and checked at the end.
        tablet.m_41720_().m_7373_(tablet, level, tooltip, TooltipFlag.NORMAL);
        player.useItem();
        assertInstanceOf(TabletMenu.class, player.containerMenu);
        assertInstanceOf(TabletScreen.class, player.screen);
        TabletMenu client = (TabletMenu) player.clientMenu;
        assertSame(be, client.scanner);
        tick(5);
        assertEquals(List.of(200, 20000, be.getProgressPercent()), List.of(client.getEnergy(), client.getMaxEnergy(), client.getProgressPercent()));
        // Once the block at pos has changed, the same tablet reports that its scanner is not
        // found, which gives the third message.
        level.m_7471_(pos, false);
        player.useItem();
        assertEquals(List.of("No scanner linked! Shift+RClick a GeoScanner to link.", "Tablet linked to scanner at 0, 0, 0",
                "Linked scanner not found at 0, 0, 0"), player.getMessages().stream().map(Component::getString).toList());
        assertEquals("\u00a73Scanner: 0, 0, 0", tooltip.get(0).getString());
        tooltip.clear();
        // A fresh tablet has no stored position, so its tooltip shows the linking hint in place of
        // a position.
        tablet.m_41720_().m_7373_(stack(ModItem.TABLET, 1), level, tooltip, TooltipFlag.NORMAL);
        assertEquals("\u00a77Shift+RClick GeoScanner to link", tooltip.get(0).getString());
    }
}
