// Stand-in for Minecraft 1.20.1 (stubs/): a player's 36 main slots; 0-8 are the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    /** player */
    public final Player f_35978_;
    /** The hotbar slot held in the main hand. */
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }
}
