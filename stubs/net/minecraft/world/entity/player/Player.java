// Stand-in for Minecraft 1.20.1 (stubs/): a player with an inventory, a creative flag and the system
// messages sent to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final List<Component> messages = new ArrayList<>();
    /**
     * The game keeps the off-hand stack in the inventory's own offhand list; here it is a separate
     * field outside the 36 slots.
     */
    private ItemStack offhand = ItemStack.f_41583_;
    private boolean creative;
    /** The open menu, server side. */
    @Nullable public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.selected) : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        // The main hand goes through the container's setter here, so an oversized count is cut to
        // the stack limit; the game's Player writes the selected slot directly.
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.selected, stack);
        else offhand = stack;
    }

    /** isCreative */
    public boolean m_7500_() { return creative; }

    public void setCreative(boolean creative) { this.creative = creative; }

    /** sendSystemMessage */
    public void m_213846_(Component message) { messages.add(message); }

    public List<Component> getMessages() { return messages; }
}
