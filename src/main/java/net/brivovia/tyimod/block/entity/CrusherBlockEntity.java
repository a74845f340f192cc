/*
 * Runs a powered crusher. A two-slot item handler holds the input and the output, and an energy
 * buffer pays for the work. The static tick method advances a progress counter, and when the
 * counter reaches PROCESS_TIME one input item becomes its CrusherRecipes result. A ContainerData
 * view passes progress and energy to CrusherMenu for its screen. Item and energy capabilities are
 * created in onLoad and dropped in invalidateCaps. Inventory, progress and energy are saved to NBT
 * and loaded back from it.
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
import net.brivovia.tyimod.menu.CrusherMenu;

import org.jetbrains.annotations.Nullable;

public class CrusherBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * These indexes are shared by the item handler, the ContainerData and dropContents, so
     * changing one changes which slot each of them means.
     */
    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;

    /**
     * The buffer takes at most 200 energy per tick, and crushing spends 20 per tick. A full buffer
     * of 10000 therefore lasts 500 ticks, which is two and a half items with no new power.
     */
    private static final int ENERGY_CAPACITY = 10000;
    private static final int ENERGY_MAX_RECEIVE = 200;
    private static final int ENERGY_PER_TICK = 20;
    private static final int PROCESS_TIME = 200;

    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            // Marks the entity changed on every slot change, so the new inventory is saved with
            // the chunk.
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Inserts through the handler can never reach the output slot, and the input slot
            // accepts only items that have a crusher recipe. craftItem can still fill the output
            // because setStackInSlot skips this check.
            if (slot == OUTPUT_SLOT) return false;
            return CrusherRecipes.hasRecipe(stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 64;
        }
    };

    private final ModEnergyStorage energyStorage = new ModEnergyStorage(ENERGY_CAPACITY, ENERGY_MAX_RECEIVE);
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();

    private int progress = 0;

    /**
     * Index 0 is progress, 1 is the process time, 2 is stored energy and 3 is capacity. The setter
     * handles only 0 and 2, because 1 and 3 are constants and writes to them are ignored.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> PROCESS_TIME;
                case 2 -> energyStorage.getEnergyStored();
                case 3 -> energyStorage.getMaxEnergyStored();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 2 -> energyStorage.setEnergy(value);
            }
        }

        @Override
        public int m_6499_() {
            // This count must match the cases read above, or the menu syncs too few or too many
            // values.
            return 4;
        }
    };

    public CrusherBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.CRUSHER_BE.get(), pos, blockState);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.tyimod.crusher");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new CrusherMenu(containerId, inventory, this, this.data);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public int getEnergyStored() {
        return energyStorage.getEnergyStored();
    }

    public int getMaxEnergyStored() {
        return energyStorage.getMaxEnergyStored();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored, so every face exposes both handlers. Before onLoad runs,
        // both are empty optionals.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return lazyItemHandler.cast();
        if (cap == ForgeCapabilities.ENERGY) return lazyEnergyHandler.cast();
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
        // The optionals are made here and not in the field initialisers so that invalidateCaps can
        // invalidate them and a later load can make new ones.
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("inventory", itemHandler.serializeNBT());
        // Progress is saved, so a reloaded crusher resumes mid-item instead of starting over.
        tag.m_128405_("progress", progress);
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("inventory"));
        progress = tag.m_128451_("progress");
        // Energy is restored through setEnergy rather than a receive call, so the 200-per-tick
        // limit does not cut the saved amount.
        energyStorage.setEnergy(tag.m_128451_("energy"));
    }

    /**
     * Called every tick. Progress only moves while the input has a recipe, the output can take the
     * whole result and ENERGY_PER_TICK is stored.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, CrusherBlockEntity be) {
        // Work happens only on the server side. The client learns progress and energy through the
        // ContainerData.
        if (level.m_5776_()) return;

        ItemStack input = be.itemHandler.getStackInSlot(INPUT_SLOT);
        // Progress starts only when the whole result fits in the output. For example, 63 titan
        // powder plus 2 from raw titan is 65, which is more than 64, so nothing happens.
        boolean hasValidRecipe = CrusherRecipes.hasRecipe(input) &&
                be.canInsertOutput(CrusherRecipes.getResult(input));

        if (hasValidRecipe) {
            // Each tick of progress takes ENERGY_PER_TICK; with less stored, progress waits.
            if (!be.energyStorage.useEnergy(ENERGY_PER_TICK)) return;
            // With PROCESS_TIME 200, an item finishes on the 200th powered valid tick.
            be.progress++;
            be.m_6596_();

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
     * An empty result never fits. The output must be empty, or hold the same item with room for
     * the whole result count: 62 plus 2 fits a 64 stack.
     */
    private boolean canInsertOutput(ItemStack result) {
        if (result.m_41619_()) return false;
        ItemStack current = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (current.m_41619_()) return true;
        if (current.m_41720_() != result.m_41720_()) return false;
        return current.m_41613_() + result.m_41613_() <= current.m_41741_();
    }

    private void craftItem(ItemStack input) {
        // The result is looked up again from the live input, and the method returns early if the
        // input no longer has a recipe. Exactly one input item is used up for each result.
        ItemStack result = CrusherRecipes.getResult(input);
        if (result.m_41619_()) return;
        itemHandler.extractItem(INPUT_SLOT, 1, false);
        ItemStack current = itemHandler.getStackInSlot(OUTPUT_SLOT);
        if (current.m_41619_()) {
            itemHandler.setStackInSlot(OUTPUT_SLOT, result);
        } else {
            current.m_41769_(result.m_41613_());
        }
    }

    /**
     * Copies both slot stacks into a temporary container so that Containers can scatter them as
     * item drops at pos.
     */
    public void dropContents(Level level, BlockPos pos) {
        SimpleContainer container = new SimpleContainer(2);
        container.m_6836_(INPUT_SLOT, itemHandler.getStackInSlot(INPUT_SLOT));
        container.m_6836_(OUTPUT_SLOT, itemHandler.getStackInSlot(OUTPUT_SLOT));
        Containers.m_19002_(level, pos, container);
    }
}
