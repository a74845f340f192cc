/*
 * Menu for the crusher block entity. The player inventory and hotbar slots are added first, then
 * the machine's input and output slots, which are backed by its item handler. Shift-click routing
 * depends on that order. Four ints in data feed the scaled progress and energy getters.
 */
package net.brivovia.tyimod.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.CrusherBlockEntity;

public class CrusherMenu extends AbstractContainerMenu {

    public final CrusherBlockEntity blockEntity;
    private final Level level;
    private final ContainerData data;
    private static final int INPUT_SLOT_X = 48;
    private static final int OUTPUT_SLOT_X = 122;
    private static final int SLOT_Y = 33;

    /**
     * Network-side constructor: casts whatever block entity the player's level holds at the
     * position read from extraData.
     */
    public CrusherMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        // Machine inventory has 2 slots (0 input, 1 output); ContainerData holds 4 values.
        this(id, inv, (CrusherBlockEntity) inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(4));
    }

    public CrusherMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
        super(ModMenuTypes.CRUSHER_MENU.get(), id);
        m_38869_(inv, 2); // 2 slots
        this.blockEntity = (CrusherBlockEntity) entity;
        this.level = inv.f_35978_.m_9236_();
        this.data = data;

        addPlayerInventory(inv);
        addPlayerHotbar(inv);

        // Add custom slots
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, INPUT_SLOT_X, SLOT_Y)); // input left
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, OUTPUT_SLOT_X, SLOT_Y) { // output right, not allowed to insert
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        this.m_38884_(data);
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressIconSize = 32;
        // Integer scaling onto the 32-pixel arrow, e.g. 50 of 200 gives 50*32/200 = 8. A zero
        // maximum gives 0 instead of dividing by zero.
        return maxProgress != 0 ? progress * progressIconSize / maxProgress : 0;
    }

    public int getScaledEnergy() {
        int energy = this.data.m_6413_(2);
        int maxEnergy = this.data.m_6413_(3);
        int barHeight = 52; // matches vertical bar height on screen
        // E.g. 5000 of 10000 gives 5000*52/10000 = 26 pixels. A zero maximum gives 0.
        return maxEnergy != 0 ? energy * barHeight / maxEnergy : 0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) return ItemStack.f_41583_;
        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyOfSourceStack = sourceStack.m_41777_();

        // 2 machine slots (input, output) follow the player inventory and hotbar
        int machineSlotsCount = 2;
        // With 27 + 9 player slots first, the size is 38, so the machine slots are 36 (input) and
        // 37 (output).
        int machineSlotsStart = this.f_38839_.size() - machineSlotsCount;

        if (index >= machineSlotsStart) {
            // From either machine slot, the stack goes into player slots 0..35, searched from the
            // end.
            if (!this.m_38903_(sourceStack, 0, machineSlotsStart, true)) {
                // An empty return reports that nothing moved.
                return ItemStack.f_41583_;
            }
        } else {
            // Put only into the input slot. Output stays manual-pull.
            if (!this.m_38903_(sourceStack, machineSlotsStart, machineSlotsStart + 1, false)) {
                return ItemStack.f_41583_;
            }
        }

        // A fully moved stack clears the slot; otherwise m_6654_ is called on the partly drained
        // slot.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }
        // Returns the stack as it was before the move.
        return copyOfSourceStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Checked through m_38889_ against the crusher's position and ModBlocks.CRUSHER.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player, ModBlocks.CRUSHER.get());
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Inventory indices 9..35 in three rows of nine at 18-pixel steps, e.g. i=2, j=8
                // gives index 35 at (152, 120).
                m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int i = 0; i < 9; ++i) {
            // Hotbar indices 0..8 in one row at y 142.
            m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
        }
    }
}
