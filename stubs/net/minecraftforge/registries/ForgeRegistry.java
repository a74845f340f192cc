// Stand-in for Forge 47 (stubs/): one registry of ids to values, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class ForgeRegistry<V> {
    private final ResourceKey<?> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(String name) { this.key = new ResourceKey<>(new ResourceLocation(name)); }

    public ResourceKey<?> getRegistryKey() { return key; }

    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        values.put(id, value);
        // Forge throws when one object gets a second name; here both ids stay and getKey gives the
        // later one.
        keys.put(value, id);
    }

    @Nullable public ResourceLocation getKey(V value) { return keys.get(value); }

    @Nullable public V getValue(ResourceLocation id) { return values.get(id); }

    public Collection<V> getValues() { return values.values(); }
}
