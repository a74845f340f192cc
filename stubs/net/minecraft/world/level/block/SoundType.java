// Stand-in for Minecraft 1.20.1 (stubs/): a block's sounds; nothing is played here.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType("stone");
    /** METAL */
    public static final SoundType f_56743_ = new SoundType("metal");
}
