// Stand-in for Minecraft 1.20.1 (stubs/): the server world. One tick runs every block entity's ticker,
// then sends each player's open menu its changes.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(int minBuildHeight, int maxBuildHeight) { super(false, minBuildHeight, maxBuildHeight); }

    /** sendParticles: particles are not drawn by the stand-in. */
    public <T extends ParticleOptions> void m_8767_(T type, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {}

    public void tick() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values()))
            if (!be.isRemoved()) tickBlockEntity(be);
        for (ServerPlayer player : players)
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T be) {
        BlockState state = m_8055_(be.m_58899_());
        if (!(state.m_60734_() instanceof EntityBlock block)) return;
        // The block is asked for its ticker on every tick, whereas the game fetches it once when
        // the block entity is loaded or its state changes.
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
    }
}
