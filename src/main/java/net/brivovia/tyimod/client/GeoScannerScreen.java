/*
 * Draws the geo scanner's screen: a 256×272 textured panel with a four-colour energy bar, a
 * seven-row scrollable list of ore results, a progress percentage with a phase label, and a
 * blacklist label. Results come from the menu's block entity through getSortedResults every frame.
 * The icon pass in the background and the text pass in the labels both index the list from the
 * shared scrollOffset. Mouse wheel, click and drag on the scrollbar change scrollOffset, and each
 * of them clamps it to the list length, as the background pass does.
 */
package net.brivovia.tyimod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.menu.GeoScannerMenu;

public class GeoScannerScreen extends AbstractContainerScreen<GeoScannerMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("tyimod", "textures/gui/geo_scanner_gui.png");

    /**
     * The texture is drawn at this full size with the same texture dimensions, so panel and sheet
     * pixels map one to one.
     */
    private static final int GUI_W   = 256;
    private static final int GUI_H   = 272;

    // Energy bar at top: top-left corner
    private static final int EBAR_X  = 8;
    private static final int EBAR_Y  = 6;
    private static final int EBAR_W  = 230;
    private static final int EBAR_H  = 12;
    // 4 colored segments
    private static final int[] EBAR_COLORS = { 0xFFAA0000, 0xFFE06000, 0xFFCCCC00, 0xFF00AA00 };

    // Ore rows in the scan results region
    private static final int LIST_X       = 0;
    private static final int LIST_START_Y = 30;
    private static final int ROW_H        = 18;
    private static final int VISIBLE_ROWS = 7;

    // Scrollbar (right edge of panel)
    private static final int SCROLLBAR_X  = 246;
    private static final int SCROLLBAR_W  = 6;

    // Scrollbar track spans the visible rows
    private static final int SCROLLBAR_H  = ROW_H * VISIBLE_ROWS;  // 126

    // Label / row layout
    private static final int BL_LABEL_Y  = 160;
    private static final int BL_SLOTS_Y  = 168;
    private static final int INV_LABEL_Y = 180;

    /**
     * Index of the first result row shown; the background and label passes must agree on it so
     * icons and text line up.
     */
    private int     scrollOffset      = 0;
    /**
     * Set by a left press over the track and cleared by any left release, so a drag keeps
     * scrolling even after the cursor leaves the track.
     */
    private boolean draggingScrollbar = false;

    public GeoScannerScreen(GeoScannerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_      = GUI_W;
        this.f_97727_     = GUI_H;
        this.f_97731_ = INV_LABEL_Y;
    }

    /* ── helpers ──────────────────────────────────────────── */

    private List<GeoScannerBlockEntity.OreEntry> results() {
        return f_97732_.blockEntity.getSortedResults();
    }

    /**
     * e.g. 10 results give 3 (rows 3–9 shown at the end), while 7 or fewer give 0.
     */
    private int maxScroll(int total) {
        return Math.max(0, total - VISIBLE_ROWS);
    }

    /* ── energy bar ───────────────────────────────────────── */

    private void renderEnergyBar(GuiGraphics g, int gx, int gy) {
        int maxE = f_97732_.getMaxEnergy();
        int e    = f_97732_.getEnergy();
        // A non-positive maximum skips the whole bar, border included, and also avoids dividing by
        // zero below.
        if (maxE <= 0) return;

        // Dark border
        g.m_280509_(gx + EBAR_X - 1, gy + EBAR_Y - 1,
               gx + EBAR_X + EBAR_W + 1, gy + EBAR_Y + EBAR_H + 1, 0xFF1A0A2E);

        // Filled segments (each segment covers a quarter of the bar width)
        int filled = (int)((long) e * EBAR_W / maxE);
        // With nothing to fill, only the border is drawn.
        if (filled <= 0) return;

        // 230 / 4 = 57, so the segment ends are capped at 57, 114, 171 and 228; for 115 pixels the
        // loop paints 0–57, 57–114 and 114–115, then stops because drawn has reached filled.
        int segW = EBAR_W / EBAR_COLORS.length;
        int drawn = 0;
        for (int seg = 0; seg < EBAR_COLORS.length && drawn < filled; seg++) {
            int segStart = drawn;
            int segEnd   = Math.min(filled, (seg + 1) * segW);
            g.m_280509_(gx + EBAR_X + segStart, gy + EBAR_Y,
                   gx + EBAR_X + segEnd,   gy + EBAR_Y + EBAR_H, EBAR_COLORS[seg]);
            drawn = segEnd;
        }
        // Top highlight
        g.m_280509_(gx + EBAR_X, gy + EBAR_Y, gx + EBAR_X + filled, gy + EBAR_Y + 2, 0x44FFFFFF);
    }

    /* ── background ───────────────────────────────────────── */

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        int gx = (f_96543_ - f_97726_) / 2;
        int gy = (f_96544_ - f_97727_) / 2;

        // Panel + inventory area drawn from texture
        g.m_280163_(TEXTURE, gx, gy, 0.0F, 0.0F, GUI_W, GUI_H, GUI_W, GUI_H);

        // Energy bar drawn on top of the panel
        renderEnergyBar(g, gx, gy);

        // Scan result rows
        List<GeoScannerBlockEntity.OreEntry> results = results();
        int total = results.size();
        // The list can shrink between frames, so the offset is clamped before rows are read.
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScroll(total));

        int listTop = gy + LIST_START_Y;
        int listBot = listTop + SCROLLBAR_H;
        // Icons are drawn between m_280588_, which is given the list rectangle from the panel's
        // left edge to the scrollbar and 126 pixels tall, and m_280618_ below.
        g.m_280588_(gx, listTop, gx + SCROLLBAR_X, listBot);
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int i = row + scrollOffset;
            if (i >= total) break;
            Block block = results.get(i).block();
            // A block whose m_5456_ is Items.f_41852_ gets no icon, but the label pass still
            // writes its text row.
            Item item = block.m_5456_();
            if (item != Items.f_41852_) {
                g.m_280480_(new ItemStack(item), gx + LIST_X + 6, listTop + row * ROW_H + 1);
            }
        }
        g.m_280618_();

        renderScrollbar(g, gx, gy, total);
    }

    private void renderScrollbar(GuiGraphics g, int gx, int gy, int total) {
        int tx = gx + SCROLLBAR_X;
        int ty = gy + LIST_START_Y;

        // Track (always visible)
        g.m_280509_(tx, ty, tx + SCROLLBAR_W, ty + SCROLLBAR_H, 0xFF2D1150);

        // e.g. 14 results: thumbH = max(10, 126 × 7 / 14) = 63 and ms = 7, so offset 7 puts the
        // thumb top at ty + 63 and its bottom at the track's end.
        if (total > VISIBLE_ROWS) {
            // Thumb: at least 10px, proportional to shown rows
            int ms = maxScroll(total);
            // With 100 results 126 × 7 / 100 = 8, which the minimum raises to 10.
            int thumbH = Math.max(10, SCROLLBAR_H * VISIBLE_ROWS / total);
            int thumbY = ty + scrollOffset * (SCROLLBAR_H - thumbH) / Math.max(1, ms);
            g.m_280509_(tx, thumbY, tx + SCROLLBAR_W, thumbY + thumbH, 0xFFAA55FF);
        } else {
            // Full-length thumb = no scroll needed
            g.m_280509_(tx, ty, tx + SCROLLBAR_W, ty + SCROLLBAR_H, 0xFF7733CC);
        }
    }

    /* ── labels ───────────────────────────────────────────── */

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        // Title between energy bar and scan results
        g.m_280056_(f_96547_, "GeoScanner", 8, 20, 0xCC99FF, false);

        // Progress in the top-right corner
        g.m_280056_(f_96547_, f_97732_.getProgressPercent() + "%", 242, 8, 0xAA88EE, false);
        // Short phase label, on the title's line to its right
        int pct = f_97732_.getProgressPercent();
        // e.g. 30 shows Scanning..., and only 100 or more shows Done.
        String phase = pct < 10 ? "Clearing..." : pct < 25 ? "Fencing..." :
                       pct < 100 ? "Scanning..." : "Done";
        g.m_280056_(f_96547_, phase, 84, 20, 0x9966CC, false);

        // Scan result rows
        List<GeoScannerBlockEntity.OreEntry> results = results();
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int i = row + scrollOffset;
            if (i >= results.size()) break;
            GeoScannerBlockEntity.OreEntry entry = results.get(i);
            BlockPos c   = entry.veinCenter();
            // Coordinates in this pass omit gx and gy, unlike the background pass, and rowY steps
            // by ROW_H from LIST_START_Y just as the icons do, so each text row stays beside its
            // icon.
            String text  = entry.block().m_49954_().getString() + ": " + entry.count()
                         + "  [" + c.m_123341_() + " " + c.m_123342_() + " " + c.m_123343_() + "]";
            int rowY = LIST_START_Y + row * ROW_H + 4;
            g.m_280056_(f_96547_, text, 24, rowY, 0xDDCCFF, false);
        }

        // Blacklist label
        g.m_280056_(f_96547_, "Blacklist:", 8, BL_LABEL_Y, 0xAA88EE, false);
    }

    /* ── tooltip / item stacks ────────────────────────────── */

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }

    /* ── mouse input ──────────────────────────────────────── */

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int total = results().size();
        int ms = maxScroll(total);
        // With seven or fewer results the wheel event goes to the superclass instead of being
        // consumed.
        if (ms <= 0) return super.m_6050_(mx, my, delta);
        // Each wheel event moves exactly one row whatever its magnitude; a positive delta moves
        // toward the top of the list.
        scrollOffset = Mth.m_14045_(scrollOffset - (int) Math.signum(delta), 0, ms);
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Only the left button starts a drag, and the first click already jumps the thumb to the
        // cursor.
        if (btn == 0 && isOverScrollbar(mx, my)) {
            draggingScrollbar = true;
            updateScrollFromMouse(my);
            return true;
        }
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        if (draggingScrollbar) {
            updateScrollFromMouse(my);
            return true;
        }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        if (btn == 0) draggingScrollbar = false;
        return super.m_6348_(mx, my, btn);
    }

    private boolean isOverScrollbar(double mx, double my) {
        int gx = (f_96543_ - f_97726_) / 2;
        int gy = (f_96544_ - f_97727_) / 2;
        int tx = gx + SCROLLBAR_X;
        int ty = gy + LIST_START_Y;
        // The bounds are inclusive, so the hit area is 7 pixels wide and 127 tall.
        return mx >= tx && mx <= tx + SCROLLBAR_W && my >= ty && my <= ty + SCROLLBAR_H;
    }

    private void updateScrollFromMouse(double my) {
        int total = results().size();
        int ms = maxScroll(total);
        if (ms <= 0) { scrollOffset = 0; return; }
        int gy = (f_96544_ - f_97727_) / 2;
        int ty = gy + LIST_START_Y;
        int thumbH = Math.max(10, SCROLLBAR_H * VISIBLE_ROWS / total);
        // This centres the thumb on the cursor: rel is 0 when the cursor is half a thumb below the
        // track top and 1 when it is half a thumb above the bottom. With 14 results (thumbH 63, ms
        // 7), a cursor at ty + 94.5 gives (94.5 − 31.5) / 63 = 1.0 and therefore offset 7. Values
        // outside that range are cut off by the clamp.
        double rel = (my - ty - thumbH / 2.0) / (SCROLLBAR_H - thumbH);
        scrollOffset = Mth.m_14045_((int) Math.round(rel * ms), 0, ms);
    }
}
