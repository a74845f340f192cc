// Stand-in for Minecraft 1.20.1 (stubs/): the client side's packet listener type.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
