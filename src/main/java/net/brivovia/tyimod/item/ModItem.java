/*
 * Declares every item in the tyimod namespace as a deferred registry entry and hands the whole set
 * to a Forge event bus. Each static field is created at class load by calling ITEMS.register with
 * a name and a supplier. The supplier, not the field initialiser, builds the Item, so no item
 * object exists until the registry runs it. Two private helpers cover the common cases: a plain
 * Item, and a BlockItem wrapping an entry of ModBlocks. The custom item classes are registered
 * inline. register(IEventBus) must be called for any of these suppliers to run.
 */
package net.brivovia.tyimod.item;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.item.custom.TitanDrillItem;
import net.brivovia.tyimod.item.custom.TitanHammerItem;
import net.brivovia.tyimod.item.custom.TitanSawItem;
import net.brivovia.tyimod.item.custom.TitanWireCuttersItem;

public class ModItem {
        /**
         * This must stay the first static field. Java runs static initialisers top to bottom, so
         * every field below that calls ITEMS.register, directly or through the helpers, would see
         * null if this were declared after them.
         */
        public static final DeferredRegister<Item> ITEMS =
                        DeferredRegister.create(ForgeRegistries.ITEMS, "tyimod");
        
        /**
         * Registered inline rather than through registerItem, but it builds the same thing: a
         * plain Item with default properties under the id tyimod:my_item.
         */
        public static final RegistryObject<Item> MY_ITEM = ITEMS.register("my_item", 
                        () -> new Item(new Item.Properties()));
        
        // =========================================================================
        // MATERIALS — Raw, Ingot, Plate
        // =========================================================================
        
        // Raw Materials
        public static final RegistryObject<Item> RAW_TITAN = registerItem("raw_titan");
        /**
         * Each name becomes the path of an id under tyimod, so raw_aluminum here is
         * tyimod:raw_aluminum. Names must be unique across the whole register, including the block
         * item entries further down.
         */
        public static final RegistryObject<Item> RAW_ALUMINUM = registerItem("raw_aluminum");
        public static final RegistryObject<Item> RAW_LEAD = registerItem("raw_lead");
        public static final RegistryObject<Item> RAW_ALUM_LEAD = registerItem("raw_alum_lead");
        public static final RegistryObject<Item> RAW_VANADIUM = registerItem("raw_vanadium");
        public static final RegistryObject<Item> RAW_CHROMIUM = registerItem("raw_chromium");
        public static final RegistryObject<Item> RAW_TUNGSTEN = registerItem("raw_tungsten");
        
        // Ingots
        public static final RegistryObject<Item> TITAN_INGOT = registerItem("titan_ingot");
        public static final RegistryObject<Item> ALUMINUM_INGOT = registerItem("aluminum_ingot");
        public static final RegistryObject<Item> LEAD_INGOT = registerItem("lead_ingot");
        public static final RegistryObject<Item> ALUM_LEAD_INGOT = registerItem("alum_lead_ingot");
        public static final RegistryObject<Item> VANADIUM_INGOT = registerItem("vanadium_ingot");
        public static final RegistryObject<Item> CHROMIUM_INGOT = registerItem("chromium_ingot");
        public static final RegistryObject<Item> TUNGSTEN_INGOT = registerItem("tungsten_ingot");
        public static final RegistryObject<Item> TUNGSTEN_STEEL_INGOT = registerItem("tungsten_steel_ingot");
        
        // Ore Block Items
        public static final RegistryObject<Item> TITAN_ORE = registerBlockItem("titan_ore", ModBlocks.TITAN_ORE);
        /**
         * Each ore item wraps the matching ModBlocks entry. The item name and the block field are
         * paired by hand, so pairing the wrong field would give an item whose id names one block
         * while it places another.
         */
        public static final RegistryObject<Item> ALUMINUM_ORE = registerBlockItem("aluminum_ore", ModBlocks.ALUMINUM_ORE);
        public static final RegistryObject<Item> LEAD_ORE = registerBlockItem("lead_ore", ModBlocks.LEAD_ORE);
        public static final RegistryObject<Item> ALUM_LEAD_ORE = registerBlockItem("alum_lead_ore", ModBlocks.ALUM_LEAD_ORE);
        public static final RegistryObject<Item> VANADIUM_ORE = registerBlockItem("vanadium_ore", ModBlocks.VANADIUM_ORE);
        public static final RegistryObject<Item> CHROMIUM_ORE = registerBlockItem("chromium_ore", ModBlocks.CHROMIUM_ORE);
        public static final RegistryObject<Item> TUNGSTEN_ORE = registerBlockItem("tungsten_ore", ModBlocks.TUNGSTEN_ORE);
        
        // Metal Block Items
        public static final RegistryObject<Item> TITAN_BLOCK = registerBlockItem("titan_block", ModBlocks.TITAN_BLOCK);
        public static final RegistryObject<Item> LEAD_BLOCK = registerBlockItem("lead_block", ModBlocks.LEAD_BLOCK);
        public static final RegistryObject<Item> ALUM_LEAD_BLOCK = registerBlockItem("alum_lead_block", ModBlocks.ALUM_LEAD_BLOCK);
        public static final RegistryObject<Item> ALUMINUM_BLOCK = registerBlockItem("aluminum_block", ModBlocks.ALUMINUM_BLOCK);
        public static final RegistryObject<Item> VANADIUM_BLOCK = registerBlockItem("vanadium_block", ModBlocks.VANADIUM_BLOCK);
        public static final RegistryObject<Item> CHROMIUM_BLOCK = registerBlockItem("chromium_block", ModBlocks.CHROMIUM_BLOCK);
        public static final RegistryObject<Item> TUNGSTEN_BLOCK = registerBlockItem("tungsten_block", ModBlocks.TUNGSTEN_BLOCK);
        
        // Intermediate Materials
        public static final RegistryObject<Item> TITAN_POWDER = registerItem("titan_powder");
        public static final RegistryObject<Item> ALUMINUM_POWDER = registerItem("aluminum_powder");
        public static final RegistryObject<Item> LEAD_POWDER = registerItem("lead_powder");
        public static final RegistryObject<Item> ALUM_LEAD_POWDER = registerItem("alum_lead_powder");
        
        // Production Chain Plates
        public static final RegistryObject<Item> TITAN_PLATE = registerItem("titan_plate");
        public static final RegistryObject<Item> ALUMINUM_PLATE = registerItem("aluminum_plate");
        public static final RegistryObject<Item> ELECTRUM_PLATE = registerItem("electrum_plate");
        public static final RegistryObject<Item> ALUMINUM_ELECTRUM_PLATE = registerItem("aluminum_electrum_plate");
        
        // Product Chain Materials
        public static final RegistryObject<Item> ELECTRUM_INGOT = registerItem("electrum_ingot");
        public static final RegistryObject<Item> AEL1_INGOT = registerItem("ael1_ingot");
        
        // =========================================================================
        // TOOLS
        // =========================================================================
        public static final RegistryObject<Item> TITAN_HAMMER = ITEMS.register("titan_hammer",
                        () -> new TitanHammerItem(new Item.Properties()));
        /**
         * This entry and the wire, housing and drill-head entries after it go through
         * registerItem, so they are plain Items. In this section only the hammer, drill, saw and
         * wire cutters get their own item classes.
         */
        public static final RegistryObject<Item> DIRTY_GEAR = registerItem("dirty_gear");
        public static final RegistryObject<Item> TITAN_WIRE = registerItem("titan_wire");
        public static final RegistryObject<Item> ALUMINUM_WIRE = registerItem("aluminum_wire");
        public static final RegistryObject<Item> AEL1_WIRE = registerItem("ael1_wire");
        public static final RegistryObject<Item> TITAN_HOUSING = registerItem("titan_housing");
        public static final RegistryObject<Item> TITAN_DRILL_HEAD = registerItem("titan_drill_head");
        public static final RegistryObject<Item> TUNGSTEN_STEEL_DRILL_HEAD = registerItem("tungsten_steel_drill_head");
        /**
         * The field is MANUAL_TITAN_DRILL and the class is TitanDrillItem, but the id is
         * manual_titan_drill, so lookups by id need the manual_ prefix.
         */
        public static final RegistryObject<Item> MANUAL_TITAN_DRILL = ITEMS.register("manual_titan_drill",
                        () -> new TitanDrillItem(new Item.Properties()));
        public static final RegistryObject<Item> TITAN_SAW = ITEMS.register("titan_saw",
                        () -> new TitanSawItem(new Item.Properties()));
        /**
         * This is the only tool with customised properties: 200 is passed to m_41503_ before the
         * properties reach TitanWireCuttersItem, while the hammer, drill and saw get default
         * properties.
         */
        public static final RegistryObject<Item> TITAN_WIRE_CUTTERS = ITEMS.register("titan_wire_cutters",
                        () -> new TitanWireCuttersItem(new Item.Properties().m_41503_(200)));
        
        // =========================================================================
        // MACHINE BLOCK ITEMS
        // =========================================================================
        public static final RegistryObject<Item> CRUSHER = registerBlockItem("crusher", ModBlocks.CRUSHER);
        /**
         * Machine block items take the same registerBlockItem path as ores and metal blocks.
         * ModBlocks' entries must therefore be registered in the same load for block.get() to
         * resolve when this supplier runs.
         */
        public static final RegistryObject<Item> GEO_SCANNER = registerBlockItem("geo_scanner", ModBlocks.GEO_SCANNER);
        public static final RegistryObject<Item> PRESS = registerBlockItem("press", ModBlocks.PRESS);
        
        // =========================================================================
        // TABLET
        // =========================================================================
        public static final RegistryObject<Item> TABLET = ITEMS.register("tablet",
                        () -> new TabletItem(new Item.Properties().m_41487_(1)));
        
        // =========================================================================
        // HELPERS
        // =========================================================================
        private static RegistryObject<Item> registerItem(String name) {
                // A new Properties object is made on each supplier call, so no two entries share
                // one properties instance.
                return ITEMS.register(name, () -> new Item(new Item.Properties()));
        }
        
        private static RegistryObject<Item> registerBlockItem(String name, 
                        RegistryObject<Block> block) {
                // block.get() sits inside the lambda, so the Block is looked up only when the item
                // registry runs the supplier. Calling it directly in the helper would run at class
                // load, before ModBlocks' entries are resolved.
                return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        }
        
        /**
         * Attaches ITEMS to the given bus so the deferred suppliers run when the item registry is
         * filled. Until then the static fields hold unresolved entries.
         */
        public static void register(IEventBus eventBus) {
                ITEMS.register(eventBus);
        }
}
