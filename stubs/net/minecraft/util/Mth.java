// Stand-in for Minecraft 1.20.1 (stubs/): math helpers tyimod calls.
package net.minecraft.util;

public class Mth {
    /** clamp */
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
}
