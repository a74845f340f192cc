/*
 * Menu for the press block entity. The player inventory and hotbar slots come first, then the
 * press's input and output slots, which are backed by its item handler. Shift-click routing
 * depends on that order. Four ints in data carry progress, maximum progress, energy and maximum
 * energy.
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
import net.brivovia.tyimod.block.entity.PressBlockEntity;

public class PressMenu extends AbstractContainerMenu {

    public final PressBlockEntity blockEntity;
    private final Level level;
    private final ContainerData data;
    private static final int INPUT_SLOT_X = 48;
    private static final int OUTPUT_SLOT_X = 122;
    private static final int SLOT_Y = 33;

    /**
     * Network-side constructor: casts the block entity found at the position read from extraData
     * and pairs it with four fresh ints.
     */
    public PressMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv, (PressBlockEntity) inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()), new SimpleContainerData(4));
    }

    public PressMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
        super(ModMenuTypes.PRESS_MENU.get(), id);
        m_38869_(inv, 2);
        this.blockEntity = (PressBlockEntity) entity;
        this.level = inv.f_35978_.m_9236_();
        this.data = data;

        addPlayerInventory(inv);
        addPlayerHotbar(inv);

        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, INPUT_SLOT_X, SLOT_Y));
        // Refuses every stack offered to it, though shift-click still moves stacks out of it.
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 1, OUTPUT_SLOT_X, SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }
        });

        this.m_38884_(data);
    }

    public int getScaledProgress() {
        int progress = this.data.m_6413_(0);
        int maxProgress = this.data.m_6413_(1);
        int progressIconSize = 32;
        // E.g. 30 of 120 gives 30*32/120 = 8 pixels. A zero maximum gives 0.
        return maxProgress != 0 ? progress * progressIconSize / maxProgress : 0;
    }

    public int getScaledEnergy() {
        int energy = this.data.m_6413_(2);
        int maxEnergy = this.data.m_6413_(3);
        int barHeight = 52;
        // E.g. 2500 of 10000 gives 2500*52/10000 = 13. A zero maximum gives 0.
        return maxEnergy != 0 ? energy * barHeight / maxEnergy : 0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) return ItemStack.f_41583_;
        ItemStack sourceStack = sourceSlot.m_7993_();
        ItemStack copyOfSourceStack = sourceStack.m_41777_();
        // With 36 player slots first, the size is 38, so the machine slots are 36 and 37.
        int machineSlotsCount = 2;
        // Machine slots (input, output) follow the player inventory and hotbar
        int machineSlotsStart = this.f_38839_.size() - machineSlotsCount;

        // From a machine slot, the stack goes to player slots 0..35, searched from the end. From a
        // player slot, it goes only into input slot 36.
        if (index >= machineSlotsStart) {
            if (!this.m_38903_(sourceStack, 0, machineSlotsStart, true))
                return ItemStack.f_41583_;
        } else if (!this.m_38903_(sourceStack, machineSlotsStart, machineSlotsStart + 1, false))
            return ItemStack.f_41583_;

        // Clears an emptied slot, else calls m_6654_. Returns the pre-move copy, or the empty
        // stack if nothing moved.
        if (sourceStack.m_41619_()) sourceSlot.m_5852_(ItemStack.f_41583_);
        else sourceSlot.m_6654_();
        return copyOfSourceStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Checked through m_38889_ at the press's position for ModBlocks.PRESS.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player, ModBlocks.PRESS.get());
    }

    private void addPlayerInventory(Inventory playerInventory) {
        // Indices 9..35 in three rows, e.g. i=1, j=0 gives index 18 at (8, 102).
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        // Indices 0..8 at y 142.
        for (int i = 0; i < 9; ++i)
            m_38897_(new Slot(playerInventory, i, 8 + i * 18, 142));
    }
}
