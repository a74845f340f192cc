// Stand-in for Minecraft 1.20.1 (stubs/): named NBT values; numbers and booleans are kept boxed.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }

    public void m_128356_(String key, long v) { values.put(key, v); }
    public void m_128359_(String key, String v) { values.put(key, StringTag.m_129297_(v)); }
    public void m_128365_(String key, Tag v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public String m_128461_(String key) { return values.get(key) instanceof StringTag s ? s.value() : ""; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Booleans stay Boolean here, so m_128471_ is true only for a stored true and m_128451_ reads
     * one as 0; the game stores bytes and takes any nonzero number as true.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }

    /** contains */
    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** getList: the list under key if its elements have the given type id, else an empty list. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
