// Stand-in for Minecraft 1.20.1 (stubs/): the vanilla blocks tyimod names, registered under "minecraft:".
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    /** CHEST */
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60913_(2.5f, 2.5f)));
    /** TRAPPED_CHEST */
    public static final Block f_50325_ = register("trapped_chest", new ChestBlock(Properties.m_284310_().m_60913_(2.5f, 2.5f)));
    /** COBBLESTONE_WALL */
    public static final Block f_50274_ = register("cobblestone_wall", new Block(Properties.m_284310_().m_60913_(2f, 6f)));

    private static Block register(String name, Block block) {
        // Registers into Forge's block registry as each field initializes, where the game
        // registers into its built-in block registry instead.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
