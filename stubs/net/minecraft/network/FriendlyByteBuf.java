// Stand-in for Minecraft 1.20.1 (stubs/): the open-screen buffer, holding what was written in order.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Integer> ints = new ArrayDeque<>();

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        ints.add(pos.m_123341_());
        ints.add(pos.m_123342_());
        ints.add(pos.m_123343_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() { return new BlockPos(ints.remove(), ints.remove(), ints.remove()); }
}
