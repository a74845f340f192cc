// Stand-in for Minecraft 1.20.1 (stubs/): a block's map colour; nothing is drawn from it here.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    /** METAL */
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7);
    /** STONE */
    public static final MapColor f_283947_ = new MapColor(0x707070);
}
