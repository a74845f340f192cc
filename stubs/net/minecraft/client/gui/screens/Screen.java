// Stand-in for Minecraft 1.20.1 (stubs/): a screen with its window size and font, taking mouse events;
// the host renders it into an image.
package net.minecraft.client.gui.screens;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** width, height */
    protected int f_96543_, f_96544_;
    /** font */
    protected Font f_96547_ = new Font();
    protected final Component title;

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
    }

    public int width() { return f_96543_; }
    public int height() { return f_96544_; }

    /** render */
    public abstract void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /** Renders the screen at the window size into a new image. */
    public BufferedImage renderImage(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(f_96543_, f_96544_, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        m_88315_(g, mouseX, mouseY, 0);
        g.dispose();
        return image;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
}
