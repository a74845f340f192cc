package net.brivovia.tyimod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.brivovia.tyimod.menu.CrusherMenu;

public class CrusherScreen extends AbstractContainerScreen<CrusherMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("tyimod", "textures/gui/crusher_gui.png");

    // Pixel size of the texture sheet (176×200)
    private static final int TEX_W = 176;
    /**
     * The sheet is 34 px taller than the 176×166 panel. Rows 166–199 hold the animated sprites.
     */
    private static final int TEX_H = 200;

    // GearWheel widget in top-panel screen coords
    private static final int GEAR_X     = 72;
    private static final int GEAR_Y     = 26;
    /**
     * The source X is the same as GEAR_X, so the sprite must sit at column 72 of the sheet.
     */
    private static final int GEAR_REF_Y = 170; // Y of the gear sprite in the texture
    private static final int GEAR_SIZE  = 32;  // gear is 32×32

    public CrusherScreen(CrusherMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_     = 176;
        this.f_97727_    = 166;
        // 166 - 94 puts the inventory label at y = 72.
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        int x = (f_96543_  - f_97726_)  / 2;
        int y = (f_96544_ - f_97727_) / 2;

        // Chassis (bottom, always)
        g.m_280163_(TEXTURE, x, y, 0.0F, 0.0F, f_97726_, f_97727_, TEX_W, TEX_H);

        // Gear teeth (animated)
        int progress = f_97732_.getScaledProgress();
        // The gear is revealed left to right, one pixel of width per unit of getScaledProgress.
        if (progress > 0) {
            // Draw spinning gear at GEAR_X, GEAR_Y
            g.m_280163_(TEXTURE, x + GEAR_X, y + GEAR_Y,
                   GEAR_X, GEAR_REF_Y,      // source = same X as where the gear sits on screen
                   progress, GEAR_SIZE,     // clip to progress width
                   TEX_W, TEX_H);

            // Gear teeth meshing: a bright vertical separator line at the leading edge
            if (progress < GEAR_SIZE) {
                int meshX = x + GEAR_X + progress;
                int meshY = y + GEAR_Y + 4;
                g.m_280509_(meshX, meshY, meshX + 1, meshY + GEAR_SIZE - 8, 0xFFD0FFB0);
            }
        }

        // Energy bar
        int energyHeight = f_97732_.getScaledEnergy();
        if (energyHeight > 0) {
            int barX    = x + 9;
            // The track runs from y + 17 down to y + 68, 51 px high. The bar grows upward from the
            // bottom by getScaledEnergy pixels.
            int barBase = y + 17 + 51; // bottom of bar track (top + full height)
            g.m_280509_(barX, barBase - energyHeight, barX + 14, barBase, 0xFFE06000);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(g, mouseX, mouseY, partialTick);
        m_280072_(g, mouseX, mouseY);
    }
}
