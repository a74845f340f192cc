/*
 * Declares every block of the mod on one deferred block register: seven ores and seven storage
 * blocks built by two helpers, plus three machine blocks with their own classes. Each helper gives
 * all of its blocks the same property set. Every supplier runs only when the block registry event
 * fires, so a RegistryObject here may be read with get() only after that. register(IEventBus) must
 * be called at mod setup for any of these blocks to exist.
 */
package net.brivovia.tyimod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.block.custom.CrusherBlock;
import net.brivovia.tyimod.block.custom.GeoScannerBlock;
import net.brivovia.tyimod.block.custom.PressBlock;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "tyimod");

    /**
     * Field initialisers run in declaration order while the class loads, so the helpers are called
     * now. They only queue suppliers, so no Block object is built yet.
     */
    public static final RegistryObject<Block> TITAN_ORE = registerOre("titan_ore");
    public static final RegistryObject<Block> ALUMINUM_ORE = registerOre("aluminum_ore");
    public static final RegistryObject<Block> LEAD_ORE = registerOre("lead_ore");
    public static final RegistryObject<Block> ALUM_LEAD_ORE = registerOre("alum_lead_ore");
    public static final RegistryObject<Block> VANADIUM_ORE = registerOre("vanadium_ore");
    public static final RegistryObject<Block> CHROMIUM_ORE = registerOre("chromium_ore");
    public static final RegistryObject<Block> TUNGSTEN_ORE = registerOre("tungsten_ore");

    /**
     * Storage blocks differ from ores in map colour and sound. They also get strength 5 and 6
     * instead of the ores' 3 and 3.
     */
    public static final RegistryObject<Block> TITAN_BLOCK = registerStorageBlock("titan_block");
    public static final RegistryObject<Block> LEAD_BLOCK = registerStorageBlock("lead_block");
    public static final RegistryObject<Block> ALUM_LEAD_BLOCK = registerStorageBlock("alum_lead_block");
    public static final RegistryObject<Block> ALUMINUM_BLOCK = registerStorageBlock("aluminum_block");
    public static final RegistryObject<Block> VANADIUM_BLOCK = registerStorageBlock("vanadium_block");
    public static final RegistryObject<Block> CHROMIUM_BLOCK = registerStorageBlock("chromium_block");
    public static final RegistryObject<Block> TUNGSTEN_BLOCK = registerStorageBlock("tungsten_block");

    /**
     * The three machines share one property set. It uses the storage blocks' colour and sound,
     * strength 4 and 6, and an extra m_60955_ call that the plain ores and storage blocks lack.
     */
    public static final RegistryObject<Block> CRUSHER = BLOCKS.register("crusher",
            () -> new CrusherBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4f, 6f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
            ));
    public static final RegistryObject<Block> PRESS = BLOCKS.register("press",
            () -> new PressBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4f, 6f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
            ));
    public static final RegistryObject<Block> GEO_SCANNER = BLOCKS.register("geo_scanner",
            () -> new GeoScannerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(4f, 6f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()
            ));

    /**
     * Each call queues a new supplier under the given name. The deferred register rejects a name
     * that is registered twice, so every name passed to either helper must be unique.
     */
    private static RegistryObject<Block> registerOre(String name) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283947_)
                .m_60913_(3.0f, 3.0f)
                .m_60999_()
                .m_60918_(SoundType.f_56742_)
        ));
    }

    private static RegistryObject<Block> registerStorageBlock(String name) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283906_)
                .m_60913_(5.0f, 6.0f)
                .m_60999_()
                .m_60918_(SoundType.f_56743_)
        ));
    }

    /**
     * Must be called with the mod event bus. ModBlockEntities reads CRUSHER, PRESS and GEO_SCANNER
     * with get(). This works because Forge fills the block registry before it builds the block
     * entity types.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
