// Stand-in for Minecraft 1.20.1 (stubs/): the key that names a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
