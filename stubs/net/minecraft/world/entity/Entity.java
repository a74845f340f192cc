// Stand-in for Minecraft 1.20.1 (stubs/): an entity with a level, a position and a shift flag.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private boolean shiftKeyDown;

    protected Entity(Level level) { this.level = level; }

    /** level */
    public Level m_9236_() { return level; }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public Vec3 position() { return position; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public float getEyeHeight() { return 1.62f; }

    /** getEyePosition */
    public Vec3 m_146892_() { return new Vec3(position.f_82479_, position.f_82480_ + getEyeHeight(), position.f_82481_); }
}
