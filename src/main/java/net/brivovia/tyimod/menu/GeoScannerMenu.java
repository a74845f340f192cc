/*
 * Menu for the geo scanner block entity. It has nine blacklist slots, then the player's inventory
 * and hotbar, plus three synced ints read by the getters. Blacklist edits go through
 * blacklistContainer. Shift-click routing relies on the index constants matching the order in
 * which the constructor adds slots.
 */
package net.brivovia.tyimod.menu;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;

public class GeoScannerMenu extends AbstractContainerMenu {
    public final GeoScannerBlockEntity blockEntity;
    private final Level level;
    private final ContainerData data;

    public static final int BLACKLIST_SLOTS = 9;
    public final SimpleContainer blacklistContainer;
    public static final int BLACKLIST_START = 0;
    /**
     * Blacklist is 0..8, inventory 9..35 and hotbar 36..44; changing the add order in the
     * constructor breaks these.
     */
    public static final int PLAYER_INV_START = 9;
    public static final int HOTBAR_START = 36;

    private static final int BLACKLIST_Y = 168;
    private static final int INV_START_Y = 192;
    private static final int HOTBAR_Y = 250;

    /**
     * Network-side constructor: casts the block entity found at the position read from extraData
     * and pairs it with a fresh three-value SimpleContainerData.
     */
    public GeoScannerMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        this(id, inv,
                (GeoScannerBlockEntity) inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()),
                new SimpleContainerData(3));
    }

    public GeoScannerMenu(int id, Inventory inv, BlockEntity entity, ContainerData data) {
        super(ModMenuTypes.GEO_SCANNER_MENU.get(), id);
        this.blockEntity = (GeoScannerBlockEntity) entity;
        this.level = inv.f_35978_.m_9236_();
        this.data = data;
        // Each menu gets a fresh container filled from the saved blacklist, and every change to it
        // is pushed to the block entity through updateBlacklist.
        this.blacklistContainer = new SimpleContainer(BLACKLIST_SLOTS) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                blockEntity.updateBlacklist(this);
            }
        };
        int slot = 0;
        // Iterates over a copy of getBlacklist, since each m_6836_ may call back into
        // updateBlacklist while the loop runs. Entries fill slots from 0 in list order.
        for (Block b : List.copyOf(blockEntity.getBlacklist()))
            blacklistContainer.m_6836_(slot++, new ItemStack(b));

        // Blacklist slots must be added first so they take menu indices 0..8.
        addBlacklistSlots();
        addPlayerInventory(inv);
        addPlayerHotbar(inv);
        this.m_38884_(data);
    }

    public int getEnergy() { return data.m_6413_(0); }
    public int getMaxEnergy() { return data.m_6413_(1); }
    public int getProgressPercent() { return data.m_6413_(2); }

    private void addBlacklistSlots() {
        for (int i = 0; i < BLACKLIST_SLOTS; i++) {
            // Nine slots in one row, x from 8 to 152 at y 168.
            this.m_38897_(new Slot(blacklistContainer, i, 8 + i * 18, BLACKLIST_Y) {
                @Override
                public boolean m_5857_(ItemStack s) {
                    return !s.m_41619_();
                }
                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot src = this.f_38839_.get(index);
        if (!src.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = src.m_7993_();
        ItemStack copy = stack.m_41777_();

        // From a blacklist slot, the stack goes back into inventory or hotbar (9..44), searched
        // from the end.
        if (index < BLACKLIST_SLOTS) {
            if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_START + 9, true))
                return ItemStack.f_41583_;
        } else if (!this.m_38903_(stack, BLACKLIST_START, BLACKLIST_START + BLACKLIST_SLOTS, false)) {
            // E.g. index 20 goes to hotbar 36..44, while index 40 goes to inventory 9..35.
            if (index < HOTBAR_START) {
                if (!this.m_38903_(stack, HOTBAR_START, HOTBAR_START + 9, false)) return ItemStack.f_41583_;
            } else if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_START, false)) return ItemStack.f_41583_;
        }

        // Clears an emptied slot, else calls m_6654_. Returns the pre-move copy, or the empty
        // stack when nothing moved.
        if (stack.m_41619_()) src.m_5852_(ItemStack.f_41583_);
        else src.m_6654_();
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Checked through m_38889_ at the scanner's position for ModBlocks.GEO_SCANNER.
        return m_38889_(ContainerLevelAccess.m_39289_(level, blockEntity.m_58899_()),
                player, ModBlocks.GEO_SCANNER.get());
    }

    private void addPlayerInventory(Inventory inv) {
        // Three rows at y 192, 210 and 228, using inventory indices 9..35.
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                this.m_38897_(new Slot(inv, j + i * 9 + 9, 8 + j * 18, INV_START_Y + i * 18));
    }

    private void addPlayerHotbar(Inventory inv) {
        for (int i = 0; i < 9; i++)
            this.m_38897_(new Slot(inv, i, 8 + i * 18, HOTBAR_Y));
    }
}
