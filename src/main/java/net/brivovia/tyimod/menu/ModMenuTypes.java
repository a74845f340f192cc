/*
 * Declares the mod's four menu types through a deferred register under the tyimod namespace. Each
 * menu's constructor reads its own type back with get().
 */
package net.brivovia.tyimod.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {

    /**
     * Holds the four entries below; nothing is registered until register attaches this to an event
     * bus.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "tyimod");

    public static final RegistryObject<MenuType<CrusherMenu>> CRUSHER_MENU = MENUS.register(
            "crusher_menu",
            () -> IForgeMenuType.create(CrusherMenu::new)
    );

    public static final RegistryObject<MenuType<PressMenu>> PRESS_MENU = MENUS.register(
            "press_menu",
            () -> IForgeMenuType.create(PressMenu::new)
    );

    public static final RegistryObject<MenuType<GeoScannerMenu>> GEO_SCANNER_MENU = MENUS.register(
            "geo_scanner_menu",
            () -> IForgeMenuType.create(GeoScannerMenu::new)
    );

    public static final RegistryObject<MenuType<TabletMenu>> TABLET_MENU = MENUS.register(
            "tablet_menu",
            () -> IForgeMenuType.create(TabletMenu::new)
    );

    /**
     * Must run before any menu is built, since each menu constructor calls get() on its entry.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
