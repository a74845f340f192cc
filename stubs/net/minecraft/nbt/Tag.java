// Stand-in for Minecraft 1.20.1 (stubs/): an NBT value, kept in memory.
package net.minecraft.nbt;

public interface Tag {
    /** The type id: 8 string, 9 list, 10 compound. */
    byte getId();

    Tag copy();
}
