/*
 * Registers one creative-mode tab in the "tyimod" namespace through a deferred register and fills
 * it with the mod's items in a fixed order. Nothing here runs when the class loads. The supplier
 * given to register runs only when the registry event fires. The display lambda runs only when the
 * tab's contents are built. Because of this, every ModItem get() call happens after the items
 * exist. register(IEventBus) must be called at mod setup, before that event, or the tab never
 * exists.
 */
package net.brivovia.tyimod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.item.ModItem;

public class ModCreativeTabs {
    /**
     * Because the register uses the creative tab registry and the "tyimod" namespace, the tab's
     * full id is tyimod:tyimod_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "tyimod");

    /**
     * The icon is a fresh titan ingot stack, built lazily. The title is a translation key, so the
     * shown name comes from the language entry creativetab.tyimod.tyimod_tab and not from this
     * string.
     */
    public static final RegistryObject<CreativeModeTab> TYIMOD_TAB = CREATIVE_MODE_TABS.register("tyimod_tab",
            () -> CreativeModeTab.builder().m_257737_(() -> new ItemStack(ModItem.TITAN_INGOT.get()))
                    .m_257941_(Component.m_237115_("creativetab.tyimod.tyimod_tab"))
                    .m_257501_((pParameters, pOutput) -> {
                        // RAW METALS TAB ITEMS
                        pOutput.m_246326_(ModItem.RAW_TITAN.get());
                        // Entries are shown in call order. Each metal follows the pattern raw,
                        // ingot, ore, storage block, and the order here decides where each item
                        // sits in the tab.
                        pOutput.m_246326_(ModItem.TITAN_INGOT.get());
                        pOutput.m_246326_(ModItem.TITAN_ORE.get());
                        pOutput.m_246326_(ModItem.TITAN_BLOCK.get());

                        pOutput.m_246326_(ModItem.RAW_ALUMINUM.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_INGOT.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_ORE.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_BLOCK.get());

                        pOutput.m_246326_(ModItem.RAW_LEAD.get());
                        pOutput.m_246326_(ModItem.LEAD_INGOT.get());
                        pOutput.m_246326_(ModItem.LEAD_ORE.get());
                        pOutput.m_246326_(ModItem.LEAD_BLOCK.get());

                        pOutput.m_246326_(ModItem.RAW_ALUM_LEAD.get());
                        pOutput.m_246326_(ModItem.ALUM_LEAD_INGOT.get());
                        // This metal lists only raw, ingot and ore here. Its block is added
                        // further down, among the alloys.
                        pOutput.m_246326_(ModItem.ALUM_LEAD_ORE.get());


                        pOutput.m_246326_(ModItem.RAW_VANADIUM.get());
                        pOutput.m_246326_(ModItem.VANADIUM_INGOT.get());
                        pOutput.m_246326_(ModItem.VANADIUM_ORE.get());
                        pOutput.m_246326_(ModItem.VANADIUM_BLOCK.get());

                        pOutput.m_246326_(ModItem.RAW_CHROMIUM.get());
                        pOutput.m_246326_(ModItem.CHROMIUM_INGOT.get());
                        pOutput.m_246326_(ModItem.CHROMIUM_ORE.get());
                        pOutput.m_246326_(ModItem.CHROMIUM_BLOCK.get());

                        pOutput.m_246326_(ModItem.RAW_TUNGSTEN.get());
                        pOutput.m_246326_(ModItem.TUNGSTEN_INGOT.get());
                        pOutput.m_246326_(ModItem.TUNGSTEN_ORE.get());
                        pOutput.m_246326_(ModItem.TUNGSTEN_BLOCK.get());

                        // METAL ALLOYS
                        pOutput.m_246326_(ModItem.TUNGSTEN_STEEL_INGOT.get());
                        // The alum lead block is placed in this alloy group rather than next to
                        // its raw form and ore.
                        pOutput.m_246326_(ModItem.ALUM_LEAD_BLOCK.get());
                        pOutput.m_246326_(ModItem.ELECTRUM_INGOT.get());
                        pOutput.m_246326_(ModItem.AEL1_INGOT.get());


                        // POWDER ITEMS
                        pOutput.m_246326_(ModItem.TITAN_POWDER.get());
                        // The powder group starts with titan powder on the line above. These four
                        // powders are exactly the outputs that CrusherRecipes gives for raw metals
                        // and ingots.
                        pOutput.m_246326_(ModItem.ALUMINUM_POWDER.get());
                        pOutput.m_246326_(ModItem.LEAD_POWDER.get());
                        pOutput.m_246326_(ModItem.ALUM_LEAD_POWDER.get());

                        // PLATES, DRILL HEADS, AND OTHER COMPONENTS
                        pOutput.m_246326_(ModItem.TITAN_PLATE.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_PLATE.get());
                        pOutput.m_246326_(ModItem.ELECTRUM_PLATE.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_ELECTRUM_PLATE.get());
                        pOutput.m_246326_(ModItem.TITAN_HAMMER.get());
                        pOutput.m_246326_(ModItem.DIRTY_GEAR.get());
                        pOutput.m_246326_(ModItem.TITAN_WIRE.get());
                        pOutput.m_246326_(ModItem.ALUMINUM_WIRE.get());
                        pOutput.m_246326_(ModItem.AEL1_WIRE.get());
                        pOutput.m_246326_(ModItem.TITAN_HOUSING.get());
                        pOutput.m_246326_(ModItem.TITAN_DRILL_HEAD.get());
                        pOutput.m_246326_(ModItem.TUNGSTEN_STEEL_DRILL_HEAD.get());

                        // TOOLS
                        pOutput.m_246326_(ModItem.MANUAL_TITAN_DRILL.get());
                        pOutput.m_246326_(ModItem.TITAN_SAW.get());
                        pOutput.m_246326_(ModItem.TITAN_WIRE_CUTTERS.get());

                        // BLOCKS
                        pOutput.m_246326_(ModItem.CRUSHER.get());
                        pOutput.m_246326_(ModItem.GEO_SCANNER.get());
                        pOutput.m_246326_(ModItem.PRESS.get());

                        // TABLET
                        pOutput.m_246326_(ModItem.TABLET.get());
                    }).m_257652_());

    /**
     * Hands the deferred register to the mod event bus. Without this call the tab supplier above
     * never runs, and nothing from this mod appears in the creative menu.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
