// Stand-in for Minecraft 1.20.1 (stubs/): a player in a ServerLevel, and the host's player actions. The
// client shares the world here, so the player also keeps the client menu and the screen opened for it.
package net.minecraft.server.level;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    @Nullable public AbstractContainerMenu clientMenu;
    @Nullable public Screen screen;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
        level.players.add(this);
    }

    public int nextContainerCounter() { return containerCounter = containerCounter % 100 + 1; }

    /** Right-click on a block: the block's use first, unless shifting with an item; on PASS the held item's useOn. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        ItemStack held = m_21120_(InteractionHand.MAIN_HAND);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos);
        if (!m_6144_() || held.m_41619_()) {
            BlockState state = m_9236_().m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, hit);
            if (result != InteractionResult.PASS) return result;
        }
        return held.m_41619_() ? InteractionResult.PASS : held.m_41720_().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
    }

    /** Right-click in the air with the held item. */
    public InteractionResultHolder<ItemStack> useItem() {
        return m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(m_9236_(), this, InteractionHand.MAIN_HAND);
    }

    /** Mines a block: removes it, drops its resources, then calls the held item's mineBlock. */
    public void destroyBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        var be = m_9236_().m_7702_(pos);
        ItemStack held = m_21120_(InteractionHand.MAIN_HAND);
        m_9236_().m_7471_(pos, false);
        Block.m_49881_(state, m_9236_(), pos, be, this, held);
        held.m_41720_().m_6813_(held, m_9236_(), state, pos, this);
    }

    /** Shift-clicks a slot of the open menu. */
    public ItemStack quickMove(int slot) { return containerMenu.m_7648_(this, slot); }
}
