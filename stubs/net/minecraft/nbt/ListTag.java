// Stand-in for Minecraft 1.20.1 (stubs/): a list of NBT values of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return 9; }

    /** The id of the elements' type, 0 while empty. */
    public byte elementType() { return isEmpty() ? 0 : get(0).getId(); }

    /** getCompound */
    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getString */
    public String m_128778_(int i) { return get(i) instanceof StringTag s ? s.value() : ""; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.copy());
        return copy;
    }
}
