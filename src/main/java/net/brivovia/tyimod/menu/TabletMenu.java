/*
 * Slotless menu showing three values of a geo scanner: energy, maximum energy and progress.
 * TabletMenuProvider builds it with live data read from the block entity on each call. The buffer
 * constructor finds the scanner by the position it was sent and passes null data.
 */
package net.brivovia.tyimod.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;

import org.jetbrains.annotations.Nullable;

public class TabletMenu extends AbstractContainerMenu {

    public final GeoScannerBlockEntity scanner;
    private final ContainerData scannerData;

    // Client-side constructor
    public TabletMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        this(id, playerInv,
                (GeoScannerBlockEntity) playerInv.f_35978_.m_9236_().m_7702_(buf.m_130135_()),
                null);
    }

    // Server-side constructor; without data a local cache is filled by synced values
    public TabletMenu(int id, Inventory playerInv, GeoScannerBlockEntity scanner, @Nullable ContainerData data) {
        super(ModMenuTypes.TABLET_MENU.get(), id);
        this.scanner = scanner;
        // Null data, as from the buffer constructor, selects the cache; either way the same three
        // indices feed the getters.
        this.scannerData = data != null ? data : buildScannerProxy(scanner);
        this.m_38884_(scannerData);
    }

    private static ContainerData buildScannerProxy(GeoScannerBlockEntity be) {
        return new ContainerData() {
            // Starts at zeros until values arrive through m_8050_. An index outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            private int[] cache = new int[3];
            @Override public int m_6413_(int i) { return cache[i]; }
            @Override public void m_8050_(int i, int v) { cache[i] = v; }
            @Override public int m_6499_() { return 3; }
        };
    }

    public int getEnergy() { return scannerData.m_6413_(0); }
    public int getMaxEnergy() { return scannerData.m_6413_(1); }
    public int getProgressPercent() { return scannerData.m_6413_(2); }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid, with no distance or block check, unlike the scanner's own menu.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // No slots exist, so shift-click always returns the empty stack.
        return ItemStack.f_41583_;
    }

    public static class TabletMenuProvider implements MenuProvider {
        private final GeoScannerBlockEntity scanner;

        public TabletMenuProvider(GeoScannerBlockEntity scanner) {
            this.scanner = scanner;
        }

        @Override
        public Component m_5446_() {
            // Title built by Component.m_237115_ from the key item.tyimod.tablet.
            return Component.m_237115_("item.tyimod.tablet");
        }

        @Nullable
        @Override
        public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
            // Each opening gets a new TabletMenu over the scanner stored here, with live data
            // rather than the cache.
            return new TabletMenu(id, inv, scanner, buildScannerLiveData(scanner));
        }

        private static ContainerData buildScannerLiveData(GeoScannerBlockEntity be) {
            return new ContainerData() {
                @Override public int m_6413_(int i) {
                    // Reads the block entity on each call, so the values track the scanner;
                    // indices past 2 give 0.
                    return switch(i) {
                        case 0 -> be.getEnergyStored();
                        case 1 -> be.getMaxEnergyStored();
                        case 2 -> be.getProgressPercent();
                        default -> 0;
                    };
                }
                // Writes are dropped; the values come only from the block entity.
                @Override public void m_8050_(int i, int v) {}
                @Override public int m_6499_() { return 3; }
            };
        }
    }
}
