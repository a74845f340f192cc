// Stand-in for Minecraft 1.20.1 (stubs/): the two particle types the GeoScanner sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123762_ = new ParticleOptions() {};
    public static final ParticleOptions f_123810_ = new ParticleOptions() {};
}
