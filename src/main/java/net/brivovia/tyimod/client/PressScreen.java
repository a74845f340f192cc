/*
 * Draws the press screen from a 176×200 texture sheet: the 176×166 chassis, then a hammer sprite
 * revealed left to right as the menu's scaled progress grows, with a one-pixel line at its leading
 * edge while the reveal is partial. A blue energy bar grows upward from a fixed base. Both sizes
 * come from PressMenu's scaled getters.
 */
package net.brivovia.tyimod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.brivovia.tyimod.menu.PressMenu;

public class PressScreen extends AbstractContainerScreen<PressMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("tyimod", "textures/gui/press_gui.png");

    private static final int TEX_W = 176;
    private static final int TEX_H = 200;

    // Hammer sprite in top-panel screen coords
    private static final int HAMMER_X     = 72;
    private static final int HAMMER_Y     = 32;
    private static final int HAMMER_REF_Y = 170; // Y of the hammer sprite in the texture
    private static final int HAMMER_H     = 22;
    private static final int HAMMER_W_MAX = 32;  // full sweep width

    public PressScreen(PressMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_      = 176;
        this.f_97727_     = 166;
        // 166 − 94 puts the player inventory label at y 72.
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        int x = (f_96543_  - f_97726_)  / 2;
        int y = (f_96544_ - f_97727_) / 2;

        // Chassis
        g.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, f_97726_, f_97727_, TEX_W, TEX_H);

        // Hammer (animated): revealed left to right as progress grows
        int progress = f_97732_.getScaledProgress();
        if (progress > 0) {
            // Source and destination share x 72, and source row 170 lies below the 166-pixel
            // chassis area; e.g. progress 16 reveals the left 16 columns of the 32-pixel sweep.
            g.m_280163_(TEXTURE, x + HAMMER_X, y + HAMMER_Y,
                   HAMMER_X, HAMMER_REF_Y,              // source: same X as on screen
                   progress, HAMMER_H,                  // clip to progress width
                   TEX_W, TEX_H);

            // Thin bright separator at leading edge (impact spark)
            if (progress < HAMMER_W_MAX) {
                int sparkX = x + HAMMER_X + progress;
                g.m_280509_(sparkX, y + HAMMER_Y + 2, sparkX + 1,
                       y + HAMMER_Y + HAMMER_H - 2, 0xFFE0F0FF);
            }
        }

        // Energy bar
        int energyH = f_97732_.getScaledEnergy();
        if (energyH > 0) {
            int barX    = x + 9;
            // The track starts 17 pixels below the panel top and is 51 tall, so the base sits at
            // 68 and the fill rises energyH pixels from it.
            int barBase = y + 17 + 51;
            g.m_280509_(barX, barBase - energyH, barX + 14, barBase, 0xFF4070E0);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }
}
