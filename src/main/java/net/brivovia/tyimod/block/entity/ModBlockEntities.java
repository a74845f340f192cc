/*
 * Registers the crusher, press and geo scanner block entity types on a deferred register, each
 * tied to its constructor and to the single block it may attach to. The suppliers read ModBlocks
 * with get(), so they rely on blocks being registered first. register(IEventBus) must be called at
 * mod setup for these types to exist.
 */
package net.brivovia.tyimod.block.entity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.block.ModBlocks;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "tyimod");

    /**
     * CrusherBlockEntity's constructor reads CRUSHER_BE.get(), so no crusher entity can be made
     * before this type is registered. Each build call passes null, meaning no data-fixer type.
     */
    public static final RegistryObject<BlockEntityType<CrusherBlockEntity>> CRUSHER_BE =
            BLOCK_ENTITIES.register("crusher_be",
                    () -> BlockEntityType.Builder.m_155273_(CrusherBlockEntity::new,
                            ModBlocks.CRUSHER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PressBlockEntity>> PRESS_BE =
            BLOCK_ENTITIES.register("press_be",
                    () -> BlockEntityType.Builder.m_155273_(PressBlockEntity::new,
                            ModBlocks.PRESS.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<GeoScannerBlockEntity>> GEO_SCANNER_BE =
            BLOCK_ENTITIES.register("geo_scanner_be",
                    () -> BlockEntityType.Builder.m_155273_(GeoScannerBlockEntity::new,
                            ModBlocks.GEO_SCANNER.get()).m_58966_(null));

    /**
     * Must be called with the mod event bus. Without it, the machine blocks have no block entity
     * type to create.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
