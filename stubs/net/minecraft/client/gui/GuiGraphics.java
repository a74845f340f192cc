// Stand-in for Minecraft 1.20.1 (stubs/): draws GUI parts into a java.awt BufferedImage. Textures are
// PNGs read from assets/<ns>/<path> on the class path; an item is a 16x16 swatch coloured from its id.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final Graphics2D g;
    /** Every string drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(BufferedImage target) { g = target.createGraphics(); }

    /** Moves what is drawn next by (x, y). */
    public void translate(int x, int y) { g.translate(x, y); }

    /** blit: the w x h region at (u, v) of a texW x texH texture, drawn at (x, y). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        BufferedImage tex = TEXTURES.computeIfAbsent(texture, GuiGraphics::read);
        double sx = tex.getWidth() / (double) texW, sy = tex.getHeight() / (double) texH;
        g.drawImage(tex, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy), (int) ((u + w) * sx), (int) ((v + h) * sy), null);
    }

    private static BufferedImage read(ResourceLocation texture) {
        String path = "/assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture " + path);
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** fill with an ARGB colour */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString: a colour with no alpha is opaque. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        drawnText.add(text);
        g.setFont(font.awtFont);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 8);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    /** renderItem: a swatch coloured from the item's id. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        m_280509_(x, y, x + 16, y + 16, 0xFF000000 | String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())).hashCode());
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    /** disableScissor */
    public void m_280618_() { g.setClip(null); }

    public void dispose() { g.dispose(); }
}
