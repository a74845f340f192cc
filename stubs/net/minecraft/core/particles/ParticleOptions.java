// Stand-in for Minecraft 1.20.1 (stubs/): a particle kind; particles are not drawn here.
package net.minecraft.core.particles;

public interface ParticleOptions {}
