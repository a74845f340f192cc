/*
 * Checks what booting the mod leaves in the Forge registries and in the creative tab.
 * assertRegistered walks the public fields of a holder class and requires each RegistryObject
 * among them to be registered under its own tyimod id, with an exact count per registry. The first
 * test also ties block items to their blocks and requires a screen for every menu type; the second
 * compares the tab's contents, icon and title.
 */
package net.brivovia.tyimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.ModBlockEntities;
import net.brivovia.tyimod.item.ModItem;
import net.brivovia.tyimod.menu.ModMenuTypes;

class StartTest extends TestWorld {
    @SuppressWarnings("unchecked")
    private static void assertRegistered(Class<?> holder, ForgeRegistry<?> registry, int count) throws IllegalAccessException {
        int found = 0;
        for (Field field : holder.getFields()) {
            if (!(field.get(null) instanceof RegistryObject<?> object)) continue;
            assertEquals("tyimod", object.getId().getNamespace());
            // The cast lets getKey take a value whose type the wildcard hides; a key equal to the
            // id shows the object was registered under that id.
            assertEquals(object.getId(), ((ForgeRegistry<Object>) registry).getKey(object.get()));
            found++;
        }
        assertEquals(count, found);
    }

    @Test
    void startRegistersEveryEntryAndBindsTheScreens() throws IllegalAccessException {
        assertRegistered(ModBlocks.class, ForgeRegistries.BLOCKS, 17);
        assertRegistered(ModItem.class, ForgeRegistries.ITEMS, 55);
        assertRegistered(ModBlockEntities.class, ForgeRegistries.BLOCK_ENTITY_TYPES, 3);
        assertRegistered(ModMenuTypes.class, ForgeRegistries.MENU_TYPES, 4);
        assertRegistered(ModCreativeTabs.class, ForgeRegistries.CREATIVE_MODE_TABS, 1);
        // Covers every block item in the registry: the item's path must equal its block's path,
        // e.g. item tyimod:crusher for block tyimod:crusher.
        for (var item : ForgeRegistries.ITEMS.getValues())
            if (item instanceof BlockItem blockItem)
                assertEquals(ForgeRegistries.ITEMS.getKey(item).getPath(), ForgeRegistries.BLOCKS.getKey(blockItem.m_40614_()).getPath());
        // The object in ModItem.CRUSHER must be the very one the crusher block's m_5456_ returns,
        // not just an equal one.
        assertSame(ModItem.CRUSHER.get(), ModBlocks.CRUSHER.get().m_5456_());
        for (var menu : List.of(ModMenuTypes.CRUSHER_MENU, ModMenuTypes.PRESS_MENU, ModMenuTypes.GEO_SCANNER_MENU, ModMenuTypes.TABLET_MENU))
            assertTrue(MenuScreens.isBound(menu.get()), menu.getId().toString());
    }

    @Test
    void creativeTabListsTheItemsInOrderUnderItsIconAndTitle() {
        var tab = ModCreativeTabs.TYIMOD_TAB.get();
        // Expected order as "count namespace:path" text of one-item stacks. The list holds 54
        // names against 55 registered items, so one item stays out of the tab.
        List<String> expected = Arrays.stream(("raw_titan titan_ingot titan_ore titan_block raw_aluminum aluminum_ingot aluminum_ore"
                + " aluminum_block raw_lead lead_ingot lead_ore lead_block raw_alum_lead alum_lead_ingot alum_lead_ore raw_vanadium"
                + " vanadium_ingot vanadium_ore vanadium_block raw_chromium chromium_ingot chromium_ore chromium_block raw_tungsten"
                + " tungsten_ingot tungsten_ore tungsten_block tungsten_steel_ingot alum_lead_block electrum_ingot ael1_ingot"
                + " titan_powder aluminum_powder lead_powder alum_lead_powder titan_plate aluminum_plate electrum_plate"
                + " aluminum_electrum_plate titan_hammer dirty_gear titan_wire aluminum_wire ael1_wire titan_housing titan_drill_head"
                + " tungsten_steel_drill_head manual_titan_drill titan_saw titan_wire_cutters crusher geo_scanner press tablet")
                .split(" ")).map(name -> "1 tyimod:" + name).toList();
        // Compared as lists, so both contents and order must match, and every stack must hold
        // exactly one item.
        assertEquals(expected, tab.buildContents().stream().map(ItemStack::toString).toList());
        assertSame(ModItem.TITAN_INGOT.get(), tab.getIconItem().m_41720_());
        assertEquals("TyiMod", tab.getDisplayName().getString());
    }
}
