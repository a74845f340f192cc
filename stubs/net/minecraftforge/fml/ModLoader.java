// Stand-in for Forge 47 (stubs/): boots a mod as Forge would. It constructs the @Mod class with its mod
// event bus in FMLJavaModLoadingContext, subscribes the static handlers of its nested MOD-bus
// subscriber classes, registers the vanilla entries, posts each registry's event in the game's order,
// then FMLClientSetupEvent. A JVM boots each mod once; later calls return the same instance.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Map<Class<?>, Object> LOADED = new HashMap<>();

    public static synchronized Object load(Class<?> modClass) {
        if (LOADED.containsKey(modClass)) return LOADED.get(modClass);
        IEventBus bus = IEventBus.create();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        Object mod;
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) bus.register(nested);
        }
        if (Blocks.f_50016_ == null || Items.f_41852_ == null) throw new IllegalStateException("Vanilla entries missing");
        Component.loadLanguage("minecraft");
        Component.loadLanguage(modClass.getAnnotation(Mod.class).value());
        for (ForgeRegistry<?> registry : ForgeRegistries.IN_EVENT_ORDER) bus.post(new RegisterEvent(registry));
        bus.post(new FMLClientSetupEvent());
        LOADED.put(modClass, mod);
        return mod;
    }
}
