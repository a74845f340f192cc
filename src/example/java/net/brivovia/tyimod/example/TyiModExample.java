/*
 * Drives tyimod from main: the mod is loaded first, because every registry printout, creative-tab
 * read and ModBlocks or ModItem get() after it reads entries that loading registers. One
 * ServerLevel and one ServerPlayer are shared by every step. A generator lambda tops up the
 * crusher, press and scanner, level.tick() advances them, and results are read back through the
 * item-handler capability and the scanner's accessors. The player is moved next to each block
 * before useItemOn, so that the screen opened there can be passed to save.
 */
package net.brivovia.tyimod.example;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.brivovia.tyimod.ModCreativeTabs;
import net.brivovia.tyimod.TyiMod;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.item.ModItem;

/**
 * The example host run, not part of the mod: boots tyimod through the stand-in loader, builds a small
 * world with a crusher, a press and a geo scanner beside a chest over a few ores, runs it until the
 * machines and the scan are done, prints what they made, and writes the four screens as PNGs under
 * target/screens/.
 */
public class TyiModExample {
    public static void main(String[] args) throws IOException {
        // Must run before anything below: ModCreativeTabs.TYIMOD_TAB and all the ModBlocks and
        // ModItem get() calls read entries that this load registers.
        ModLoader.load(TyiMod.class);
        // printKeys is generic, so each registry in IN_EVENT_ORDER is printed with its own value
        // type.
        ForgeRegistries.IN_EVENT_ORDER.forEach(TyiModExample::printKeys);
        System.out.println("Creative tab " + ModCreativeTabs.TYIMOD_TAB.get().getDisplayName().getString() + ": "
                + ModCreativeTabs.TYIMOD_TAB.get().buildContents());

        ServerLevel level = new ServerLevel(-16, 16);
        ServerPlayer player = new ServerPlayer(level);
        // The chest is one block along x from the scanner, at (1, 0, 0). Nothing else holds items
        // near the scanner, and no tablet is linked before the scan ends, so its report book is
        // read from this chest's slot 0 further down.
        BlockPos scanner = BlockPos.f_121853_, chest = scanner.m_7918_(1, 0, 0);
        level.m_7731_(scanner, ModBlocks.GEO_SCANNER.get().m_49966_(), 3);
        level.m_7731_(chest, Blocks.f_50087_.m_49966_(), 3);
        // Three touching titan ores and one far-off one; counted the way GeoScannerTest counts
        // veins, titan should show 4 blocks in 2 veins.
        for (BlockPos ore : new BlockPos[] {new BlockPos(5, -5, 5), new BlockPos(5, -5, 6), new BlockPos(6, -5, 5), new BlockPos(-10, -8, 3)})
            level.m_7731_(ore, ModBlocks.TITAN_ORE.get().m_49966_(), 3);
        // These two lead ores are stacked one above the other, so they form a single 2-block vein.
        level.m_7731_(new BlockPos(3, -3, -7), ModBlocks.LEAD_ORE.get().m_49966_(), 3);
        level.m_7731_(new BlockPos(3, -2, -7), ModBlocks.LEAD_ORE.get().m_49966_(), 3);

        // The machines stand outside the 52x52 box the scanner clears.
        BlockPos crusher = new BlockPos(100, 0, 0), press = new BlockPos(102, 0, 0);
        level.m_7731_(crusher, ModBlocks.CRUSHER.get().m_49966_(), 3);
        level.m_7731_(press, ModBlocks.PRESS.get().m_49966_(), 3);
        // A generator beside each machine gives it 200 energy a call.
        Runnable generator = () -> {
            // The scanner is fed by the same lambda, so the scan loop below can reuse it to keep
            // the scanner running.
            for (BlockPos machine : new BlockPos[] {crusher, press, scanner})
                level.m_7702_(machine).getCapability(ForgeCapabilities.ENERGY, null).ifPresent(e -> e.receiveEnergy(200, false));
        };
        // Each call offers 200 to each machine, so 25 calls offer 5000 before any item goes in.
        for (int i = 0; i < 25; i++) generator.run();
        // Slot 0 is the input on both machines; slot 1, printed further down, is the output.
        handler(level, crusher).insertItem(0, new ItemStack(ModItem.RAW_TITAN.get(), 3), false);
        handler(level, press).insertItem(0, new ItemStack(ModItem.TITAN_INGOT.get(), 3), false);

        // save writes into this directory, so it has to exist before the first screen is written.
        new File("target/screens").mkdirs();
        // Stands the player between the crusher at x 100 and the press at x 102, two blocks off
        // their line, so that both menus can be opened from here.
        player.setPos(101, 0, 2);
        // 100 ticks is half of the crusher's 200-tick cycle and two thirds of the press's 150-tick
        // cycle, so both screens show work in progress; at 20 energy a tick, 2000 of the 5000 is
        // spent.
        for (int i = 0; i < 100; i++) level.tick();
        player.useItemOn(crusher, Direction.UP);
        // The mouse rests on the crusher's input slot, so its item's name shows.
        save(player.screen, 16 + 48 + 8, 16 + 33 + 8, "crusher");
        player.useItemOn(press, Direction.UP);
        save(player.screen, 0, 0, "press");

        // The cast holds because the block set at scanner came from ModBlocks.GEO_SCANNER, whose
        // block creates a GeoScannerBlockEntity.
        GeoScannerBlockEntity scan = (GeoScannerBlockEntity) level.m_7702_(scanner);
        // Energy is topped up before each tick so the scan never waits for power; the loop ends
        // only when the progress reads 100.
        while (scan.getProgressPercent() < 100) {
            generator.run();
            level.tick();
        }
        System.out.println("Crusher slots: " + handler(level, crusher).getStackInSlot(0) + ", " + handler(level, crusher).getStackInSlot(1));
        System.out.println("Press slots: " + handler(level, press).getStackInSlot(0) + ", " + handler(level, press).getStackInSlot(1));
        for (GeoScannerBlockEntity.OreEntry ore : scan.getSortedResults())
            System.out.println(ore.block().m_49954_().getString() + ": " + ore.count() + " in " + ore.veins());
        // The chest was empty, so the book the scanner wrote sits in slot 0; its tag holds the
        // title, author and pages read next.
        CompoundTag book = handler(level, chest).getStackInSlot(0).m_41783_();
        ListTag pages = book.m_128437_("pages", 8);
        System.out.println("Book \"" + book.m_128461_("title") + "\" by " + book.m_128461_("author") + ":");
        for (int i = 0; i < pages.size(); i++) System.out.println(pages.m_128778_(i));

        // Moves next to the scanner at the origin, because the menu opened below is for that
        // block.
        player.setPos(0, 0, 2);
        player.useItemOn(scanner, Direction.UP);
        save(player.screen, 0, 0, "geo_scanner");
        // With the tablet in hand, a sneaking use on the scanner links it, as
        // tabletLinksToAScannerAndOpensItsMenu checks.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItem.TABLET.get()));
        player.setShiftKeyDown(true);
        player.useItemOn(scanner, Direction.UP);
        // Sneaking is released first, so that useItem opens the linked scanner's tablet menu.
        player.setShiftKeyDown(false);
        player.useItem();
        System.out.println(player.getMessages());
        // Centres a 240 by 280 area on the screen; for a 400 by 300 screen, left is 80 and top is
        // 10, and the point passed next lies 20 right of and 60 below that corner.
        int left = (player.screen.width() - 240) / 2, top = (player.screen.height() - 280) / 2;
        player.screen.m_6375_(left + 20, top + 60, 0);
        save(player.screen, 0, 0, "tablet");
    }

    /**
     * Prints the registry's location, then the key of each value, in the order getValues returns
     * them.
     */
    private static <T> void printKeys(ForgeRegistry<T> registry) {
        System.out.println(registry.getRegistryKey().location() + ": " + registry.getValues().stream().map(registry::getKey).toList());
    }

    /**
     * orElseThrow makes a missing item handler fail loudly, for example at a position with no
     * block entity that offers one.
     */
    private static IItemHandler handler(ServerLevel level, BlockPos pos) {
        return level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElseThrow();
    }

    /**
     * The image is rendered with the mouse at (mouseX, mouseY), so hover effects show up in the
     * PNG.
     */
    private static void save(Screen screen, int mouseX, int mouseY, String name) throws IOException {
        File file = new File("target/screens/" + name + ".png");
        ImageIO.write(screen.renderImage(mouseX, mouseY), "png", file);
        System.out.println("Wrote " + file);
    }
}
