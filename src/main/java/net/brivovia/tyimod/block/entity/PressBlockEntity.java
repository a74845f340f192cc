/*
 * Holds a two-slot item store and an energy store for a press, and advances a progress counter
 * that turns one input item into its PressRecipes result after PROCESS_TIME powered ticks. Other
 * code reaches both stores through Forge item and energy capabilities, which onLoad creates and
 * invalidateCaps invalidates. PressMenu reaches them through a four-entry ContainerData that it
 * receives when the menu is opened. Inventory, progress and stored energy go to and from NBT under
 * the keys inventory, progress and energy.
 */
package net.brivovia.tyimod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.brivovia.tyimod.menu.PressMenu;

import org.jetbrains.annotations.Nullable;

public class PressBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOT  = 0;
    public static final int OUTPUT_SLOT = 1;

    /**
     * One full job costs 20 × 150 = 3000 energy, so a full 10000 store covers three complete jobs
     * with 1000 left; ENERGY_MAX_RECEIVE is passed as ModEnergyStorage's second argument.
     */
    private static final int ENERGY_CAPACITY    = 10000;
    private static final int ENERGY_MAX_RECEIVE = 200;
    private static final int ENERGY_PER_TICK    = 20;
    private static final int PROCESS_TIME       = 150;

    /**
     * Slot 0 accepts only stacks PressRecipes.hasRecipe approves, and slot 1 refuses every
     * insertion checked through isItemValid. craftItem fills slot 1 with setStackInSlot, which
     * ItemStackHandler does not check against isItemValid.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override protected void onContentsChanged(int slot) { PressBlockEntity.this.m_6596_(); }
        @Override public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == OUTPUT_SLOT) return false;
            return PressRecipes.hasRecipe(stack);
        }
        @Override public int getSlotLimit(int slot) { return 64; }
    };

    private final ModEnergyStorage energyStorage = new ModEnergyStorage(ENERGY_CAPACITY, ENERGY_MAX_RECEIVE);

    /**
     * Both optionals stay empty until onLoad, so getCapability hands out empty optionals for items
     * and energy before then.
     */
    private LazyOptional<IItemHandler>    lazyItemHandler   = LazyOptional.empty();
    private LazyOptional<IEnergyStorage>  lazyEnergyHandler = LazyOptional.empty();

    private int progress = 0;

    // ContainerData: 0=progress, 1=PROCESS_TIME(max), 2=energy stored, 3=energy max
    private final ContainerData data = new ContainerData() {
        @Override public int m_6413_(int i)          { return switch (i) {
            case 0 -> progress;
            case 1 -> PROCESS_TIME;
            case 2 -> energyStorage.getEnergyStored();
            case 3 -> energyStorage.getMaxEnergyStored();
            default -> 0;
        }; }

        // Only indices 0 and 2 can be written; writes to 1, 3 or any other index are ignored.
        @Override public void m_8050_(int i, int v)  { switch (i) {
            case 0 -> progress = v;
            case 2 -> energyStorage.setEnergy(v);
        } }
        @Override public int m_6499_()          { return 4; }
    };

    public PressBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PRESS_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.tyimod.press");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new PressMenu(id, inv, this, data);
    }

    public ItemStackHandler getItemHandler()   { return itemHandler; }
    public int getEnergyStored()               { return energyStorage.getEnergyStored(); }
    public int getMaxEnergyStored()            { return energyStorage.getMaxEnergyStored(); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side is not checked, so every side, and null, gets the same two handlers.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return lazyItemHandler.cast();
        if (cap == ForgeCapabilities.ENERGY)        return lazyEnergyHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        lazyEnergyHandler.invalidate();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // New optionals are built here because ones already passed to invalidate stay invalid.
        lazyItemHandler   = LazyOptional.of(() -> itemHandler);
        lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("inventory",   itemHandler.serializeNBT());
        tag.m_128405_("progress", progress);
        tag.m_128405_("energy",   energyStorage.getEnergyStored());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        progress = tag.m_128451_("progress");
        energyStorage.setEnergy(tag.m_128451_("energy"));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PressBlockEntity be) {
        // Nothing below runs when level.m_5776_() is true, so progress and crafting advance only
        // in the other case.
        if (level.m_5776_()) return;

        ItemStack input    = be.itemHandler.getStackInSlot(INPUT_SLOT);
        // Progress advances only while the input has a recipe, the whole result fits in the output
        // slot and ENERGY_PER_TICK is stored; with less energy, progress waits.
        boolean hasValidRecipe = PressRecipes.hasRecipe(input)
                && be.canInsertOutput(PressRecipes.getResult(input));

        if (hasValidRecipe) {
            // Energy is drawn before progress moves, so each of the 150 steps costs exactly
            // ENERGY_PER_TICK.
            if (!be.energyStorage.useEnergy(ENERGY_PER_TICK)) return;
            be.progress++;
            be.m_6596_();

            // Progress reaches 150 on the 150th powered tick; craftItem then runs and progress
            // restarts at 0 in the same tick.
            if (be.progress >= PROCESS_TIME) {
                be.craftItem(input);
                be.progress = 0;
            }
        } else if (be.progress > 0) {
            be.progress = 0;
            be.m_6596_();
        }
    }

    /**
     * The output must hold the same item, compared by m_41720_, and the combined count must stay
     * within current.m_41741_(); e.g. 63 plates plus a 1-plate result gives 64, which is accepted
     * when that limit is 64.
     */
    private boolean canInsertOutput(ItemStack result) {
        if (result.m_41619_()) return false;
        ItemStack current = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (current.m_41619_()) return true;
        if (current.m_41720_() != result.m_41720_()) return false;
        return current.m_41613_() + result.m_41613_() <= current.m_41741_();
    }

    /**
     * The result is read from the input before one input item is extracted. An empty output slot
     * takes that result stack itself; otherwise the existing output stack grows in place by the
     * result's count.
     */
    private void craftItem(ItemStack input) {
        ItemStack result = PressRecipes.getResult(input);
        if (result.m_41619_()) return;
        itemHandler.extractItem(INPUT_SLOT, 1, false);
        ItemStack current = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (current.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, result);
        } else {
            current.m_41769_(result.m_41613_());
        }
    }

    public void dropContents(Level level, BlockPos pos) {
        // Both stacks go into a temporary two-slot container at the same indices, which is then
        // passed to Containers.m_19002_ with the position; itemHandler is not modified here.
        SimpleContainer container = new SimpleContainer(2);
        container.m_6836_(INPUT_SLOT,  itemHandler.getStackInSlot(INPUT_SLOT));
        container.m_6836_(OUTPUT_SLOT, itemHandler.getStackInSlot(OUTPUT_SLOT));
        Containers.m_19002_(level, pos, container);
    }
}
