// Stand-in for Minecraft 1.20.1 (stubs/): the network connection; client and server share one world here.
package net.minecraft.network;

public class Connection {}
