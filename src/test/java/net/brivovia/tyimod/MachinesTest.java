/*
 * Tests the crusher and the press on a TestWorld, through the same capabilities and menus the game
 * uses: energy limits, slot rules, recipe timing, stalls, menus, drops and saved state. Progress
 * and energy are read from the tag each entity saves, so the checks need no access to private
 * fields. Each test places its own machines at the origin, or two blocks along x, so no test
 * depends on another.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.CrusherBlockEntity;
import net.brivovia.tyimod.block.entity.PressBlockEntity;
import net.brivovia.tyimod.client.CrusherScreen;
import net.brivovia.tyimod.client.PressScreen;
import net.brivovia.tyimod.menu.CrusherMenu;
import net.brivovia.tyimod.menu.PressMenu;

import static net.brivovia.tyimod.item.ModItem.*;

class MachinesTest extends TestWorld {
    private final BlockPos pos = new BlockPos(0, 0, 0);

    /**
     * Progress is read from the "progress" entry of the saved tag, so it reads 0 when no progress
     * has been saved.
     */
    private static int progress(BlockEntity be) {
        return be.saveWithoutMetadata().m_128451_("progress");
    }

    @Test
    void placingTheCrusherCreatesItsBlockEntityWhoseOnLoadHandsOutCapabilities() {
        BlockEntity unloaded = new CrusherBlockEntity(pos, ModBlocks.CRUSHER.get().m_49966_());
        assertFalse(unloaded.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
        assertFalse(unloaded.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
        BlockEntity be = place(pos, ModBlocks.CRUSHER);
        assertInstanceOf(CrusherBlockEntity.class, be);
        assertTrue(be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent());
        assertTrue(be.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
    }

    @Test
    void energyIsTakenAtMost200ACallUpTo10000AndNeverGivenOut() {
        IEnergyStorage energy = cap(place(pos, ModBlocks.CRUSHER), ForgeCapabilities.ENERGY);
        assertEquals(200, energy.receiveEnergy(500, false));
        for (int i = 0; i < 60; i++) energy.receiveEnergy(500, false);
        assertEquals(10000, energy.getEnergyStored());
        assertEquals(0, energy.extractEnergy(100, false));
        assertEquals(10000, energy.getEnergyStored());
    }

    @Test
    void onlyRecipeItemsGoIntoTheInputAndTheOutputRefusesInserts() {
        IItemHandler items = cap(place(pos, ModBlocks.CRUSHER), ForgeCapabilities.ITEM_HANDLER);
        ItemStack plate = stack(TITAN_PLATE, 1), powder = stack(TITAN_POWDER, 1);
        assertSame(plate, items.insertItem(0, plate, false));
        assertTrue(items.insertItem(0, stack(RAW_TITAN, 5), false).m_41619_());
        assertSame(powder, items.insertItem(1, powder, false));
        ((ItemStackHandler) items).setStackInSlot(1, stack(TITAN_POWDER, 3));
        assertStack(RAW_TITAN, 2, items.extractItem(0, 2, false));
        assertStack(TITAN_POWDER, 3, items.extractItem(1, 64, false));
    }

    @Test
    void crushingTakesTwoHundredTicksAndMakesTwoPowderFromRawOneFromAnIngot() {
        BlockEntity be = place(pos, ModBlocks.CRUSHER);
        charge(be, 10000);
        IItemHandler items = cap(be, ForgeCapabilities.ITEM_HANDLER);
        items.insertItem(0, stack(RAW_TITAN, 2), false);
        tick(199);
        assertTrue(items.getStackInSlot(1).m_41619_());
        tick(1);
        assertStack(RAW_TITAN, 1, items.getStackInSlot(0));
        assertStack(TITAN_POWDER, 2, items.getStackInSlot(1));
        items.extractItem(0, 1, false);
        items.insertItem(0, stack(TITAN_INGOT, 1), false);
        tick(200);
        assertTrue(items.getStackInSlot(0).m_41619_());
        assertStack(TITAN_POWDER, 3, items.getStackInSlot(1));
    }

    @Test
    void progressWaitsOnABlockedOutputAndIsLostWithTheInput() {
        CrusherBlockEntity be = place(pos, ModBlocks.CRUSHER);
        charge(be, 10000);
        ItemStackHandler items = be.getItemHandler();
        items.setStackInSlot(0, stack(RAW_TITAN, 1));
        items.setStackInSlot(1, stack(LEAD_POWDER, 1));
        tick(250);
        assertEquals(0, progress(be));
        items.setStackInSlot(1, stack(TITAN_POWDER, 63));
        tick(250);
        assertEquals(0, progress(be));
        assertStack(RAW_TITAN, 1, items.getStackInSlot(0));
        items.setStackInSlot(1, stack(TITAN_POWDER, 62));
        tick(100);
        assertEquals(100, progress(be));
        items.extractItem(0, 1, false);
        tick(1);
        assertEquals(0, progress(be));
    }

    @Test
    void pressingMakesOnePlateFromEachIngotIn150Ticks() {
        BlockEntity be = place(pos, ModBlocks.PRESS);
        charge(be, 10000);
        IItemHandler items = cap(be, ForgeCapabilities.ITEM_HANDLER);
        assertFalse(items.insertItem(0, stack(RAW_TITAN, 1), false).m_41619_());
        for (var recipe : List.of(List.of(TITAN_INGOT, TITAN_PLATE), List.of(ALUMINUM_INGOT, ALUMINUM_PLATE), List.of(ELECTRUM_INGOT, ELECTRUM_PLATE))) {
            items.insertItem(0, stack(recipe.get(0), 1), false);
            tick(149);
            assertTrue(items.getStackInSlot(1).m_41619_());
            tick(1);
            assertTrue(items.getStackInSlot(0).m_41619_());
            assertStack(recipe.get(1), 1, items.extractItem(1, 64, false));
        }
    }

    @Test
    void withoutEnergyTheMachinesWaitAndEachTickOfProgressTakesTwenty() {
        CrusherBlockEntity crusher = place(pos, ModBlocks.CRUSHER);
        PressBlockEntity press = place(pos.m_7918_(2, 0, 0), ModBlocks.PRESS);
        crusher.getItemHandler().setStackInSlot(0, stack(RAW_TITAN, 1));
        press.getItemHandler().setStackInSlot(0, stack(TITAN_INGOT, 1));
        tick(300);
        for (BlockEntity be : List.of(crusher, press)) {
            assertEquals(0, progress(be));
            cap(be, ForgeCapabilities.ENERGY).receiveEnergy(110, false);
        }
        tick(10);
        for (BlockEntity be : List.of(crusher, press)) {
            assertEquals(5, progress(be));
            assertEquals(10, cap(be, ForgeCapabilities.ENERGY).getEnergyStored());
        }
        assertTrue(crusher.getItemHandler().getStackInSlot(1).m_41619_() && press.getItemHandler().getStackInSlot(1).m_41619_());
    }

    @Test
    void rightClickOpensTheCrusherMenuSyncedToItsBlockEntity() {
        CrusherBlockEntity be = place(pos, ModBlocks.CRUSHER);
        charge(be, 4000);
        player.setPos(0, 0, 3);
        player.getInventory().m_6836_(9, stack(RAW_TITAN, 10));
        player.useItemOn(pos, Direction.UP);
        CrusherMenu server = (CrusherMenu) player.containerMenu, client = (CrusherMenu) player.clientMenu;
        assertNotSame(server, client);
        assertSame(be, client.blockEntity);
        assertInstanceOf(CrusherScreen.class, player.screen);
        player.quickMove(0);
        assertStack(RAW_TITAN, 10, be.getItemHandler().getStackInSlot(0));
        tick(100);
        assertEquals(100 * 32 / 200, client.getScaledProgress());
        assertEquals(2000 * 52 / 10000, client.getScaledEnergy());
        be.getItemHandler().setStackInSlot(1, stack(TITAN_POWDER, 4));
        player.quickMove(37);
        assertTrue(be.getItemHandler().getStackInSlot(1).m_41619_());
        assertStack(TITAN_POWDER, 4, player.getInventory().m_8020_(8));
        assertTrue(server.m_6875_(player));
        player.setPos(0, 0, 9);
        assertFalse(server.m_6875_(player));
        player.setPos(0, 0, 3);
        level.m_7471_(pos, false);
        assertFalse(server.m_6875_(player));
    }

    @Test
    void rightClickOpensThePressMenuSyncedToItsBlockEntity() {
        // 2000 energy covers the 75 ticks, half of the 150-tick press, so the scaled progress is
        // 32 / 2 = 16.
        PressBlockEntity be = place(pos, ModBlocks.PRESS);
        charge(be, 2000);
        be.getItemHandler().setStackInSlot(0, stack(TITAN_INGOT, 1));
        player.useItemOn(pos, Direction.UP);
        PressMenu client = (PressMenu) player.clientMenu;
        assertSame(be, client.blockEntity);
        assertInstanceOf(PressMenu.class, player.containerMenu);
        assertInstanceOf(PressScreen.class, player.screen);
        tick(75);
        assertEquals(16, client.getScaledProgress());
    }

    @Test
    void replacingTheBlockDropsBothSlotsButNoEnergy() {
        for (var block : List.of(ModBlocks.CRUSHER, ModBlocks.PRESS)) {
            level.getDroppedItems().clear();
            BlockEntity be = place(pos, block);
            ItemStackHandler items = (ItemStackHandler) cap(be, ForgeCapabilities.ITEM_HANDLER);
            items.setStackInSlot(0, stack(TITAN_INGOT, 5));
            items.setStackInSlot(1, stack(TITAN_POWDER, 7));
            cap(be, ForgeCapabilities.ENERGY).receiveEnergy(200, false);
            level.m_7471_(pos, false);
            assertEquals("[5 tyimod:titan_ingot, 7 tyimod:titan_powder]", level.getDroppedItems().toString());
            assertFalse(be.getCapability(ForgeCapabilities.ENERGY, null).isPresent());
        }
    }

    @Test
    void whatABlockEntityWritesIsReadBackByANewOne() {
        CrusherBlockEntity crusher = place(pos, ModBlocks.CRUSHER);
        PressBlockEntity press = place(pos.m_7918_(2, 0, 0), ModBlocks.PRESS);
        for (BlockEntity be : List.of(crusher, press)) {
            ((ItemStackHandler) cap(be, ForgeCapabilities.ITEM_HANDLER)).setStackInSlot(0, stack(TITAN_INGOT, 5));
            charge(be, 1000);
        }
        tick(40);
        CrusherBlockEntity crusherCopy = new CrusherBlockEntity(pos, ModBlocks.CRUSHER.get().m_49966_());
        PressBlockEntity pressCopy = new PressBlockEntity(press.m_58899_(), ModBlocks.PRESS.get().m_49966_());
        crusherCopy.m_142466_(crusher.saveWithoutMetadata());
        pressCopy.m_142466_(press.saveWithoutMetadata());
        for (BlockEntity copy : List.of(crusherCopy, pressCopy)) {
            assertEquals(40, progress(copy));
            assertEquals(200, copy.saveWithoutMetadata().m_128451_("energy"));
        }
        assertStack(TITAN_INGOT, 5, crusherCopy.getItemHandler().getStackInSlot(0));
        assertStack(TITAN_INGOT, 5, pressCopy.getItemHandler().getStackInSlot(0));
        assertEquals(200, crusherCopy.getEnergyStored());
    }
}
