/*
 * Base class for the mod's tests: it boots the mod once per class, then gives each test instance
 * its own level and player. JUnit creates a new instance for each test method by default, so the
 * level, player and image start fresh for every test. Helpers place blocks, resolve capabilities,
 * feed energy, advance ticks, build and compare stacks, and render a screen into image for pixel
 * and text checks.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModLoader;

/** The mod booted through the stand-in loader, and a small world with one player. */
abstract class TestWorld {
    final ServerLevel level = new ServerLevel(-8, 8);
    final ServerPlayer player = new ServerPlayer(level);
    /**
     * Set by render and read by the subclasses' pixel checks; it holds only the latest frame.
     */
    BufferedImage image;

    @BeforeAll
    static void boot() {
        // Static and @BeforeAll, so it runs once before any test instance is used.
        ModLoader.load(TyiMod.class);
    }

    @SuppressWarnings("unchecked")
    <T extends BlockEntity> T place(BlockPos pos, Supplier<? extends Block> block) {
        level.m_7731_(pos, block.get().m_49966_(), 3);
        // The cast is unchecked: a T that does not match the placed block's entity fails only
        // where the caller uses the result.
        return (T) level.m_7702_(pos);
    }

    static <T> T cap(BlockEntity be, Capability<T> cap) {
        // orElseThrow fails the test with NoSuchElementException when the entity lacks the
        // capability.
        return be.getCapability(cap, null).resolve().orElseThrow();
    }

    /** Gives the machine energy 200 at a time, as a generator beside it would. */
    static void charge(BlockEntity be, int energy) {
        // Integer division drops any remainder: 5000 gives 25 calls, 450 gives 2. The false
        // argument makes each call a real transfer, not a simulation.
        for (int i = 0; i < energy / 200; i++) cap(be, ForgeCapabilities.ENERGY).receiveEnergy(200, false);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    static ItemStack stack(Supplier<? extends ItemLike> item, int count) {
        return new ItemStack(item.get(), count);
    }

    static void assertStack(Supplier<? extends ItemLike> item, int count, ItemStack actual) {
        // An expected count of 0 ignores item and compares against the text of ItemStack.f_41583_;
        // otherwise item id and count must both match through toString.
        assertEquals(count == 0 ? ItemStack.f_41583_.toString() : stack(item, count).toString(), actual.toString());
    }

    /** Renders the screen into image and returns the text it drew. */
    List<String> render(Screen screen, int mouseX, int mouseY) {
        // A new image for each call, sized to the whole screen, so pixels from an earlier render
        // never remain.
        image = new BufferedImage(screen.width(), screen.height(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        // The mouse position is passed to the screen so hover output such as tooltips is drawn.
        screen.m_88315_(g, mouseX, mouseY, 0);
        return g.drawnText;
    }
}
