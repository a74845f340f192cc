/*
 * Sets up tyimod at load time: the constructor gives the blocks, items, block entities, menu types
 * and creative tabs one shared mod event bus to register on. A client-only subscriber then ties
 * each of the four menu types to the screen that draws it.
 */
package net.brivovia.tyimod;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.ModBlockEntities;
import net.brivovia.tyimod.client.CrusherScreen;
import net.brivovia.tyimod.client.GeoScannerScreen;
import net.brivovia.tyimod.client.PressScreen;
import net.brivovia.tyimod.client.TabletScreen;
import net.brivovia.tyimod.item.ModItem;
import net.brivovia.tyimod.menu.ModMenuTypes;

/**
 * The mod's entry point. Hooks every deferred register to the mod event bus, so that their entries
 * are created when the registry events fire.
 */
@Mod("tyimod")
public class TyiMod {
    public TyiMod() {
        // Every register receives this single bus, so all five take part in the same registry
        // events.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItem.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
    }

    /**
     * Binds each menu type to its screen once the client is set up.
     */
    @Mod.EventBusSubscriber(modid = "tyimod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Runs on the mod bus, on the client only, as the annotation on ClientModEvents asks.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork defers the bindings to the main thread, after the setup event, where
            // MenuScreens can be changed.
            event.enqueueWork(() -> {
                // Each menu type is paired with its screen's constructor, so a menu opened with
                // that type is drawn by that screen.
                MenuScreens.m_96206_(ModMenuTypes.CRUSHER_MENU.get(), CrusherScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.PRESS_MENU.get(), PressScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.GEO_SCANNER_MENU.get(), GeoScannerScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.TABLET_MENU.get(), TabletScreen::new);
            });
        }
    }
}
