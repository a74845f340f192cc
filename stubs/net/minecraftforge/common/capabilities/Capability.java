// Stand-in for Forge 47 (stubs/): a capability, known by its name.
package net.minecraftforge.common.capabilities;

public record Capability<T>(String name) {}
