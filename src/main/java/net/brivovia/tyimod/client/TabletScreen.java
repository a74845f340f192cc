/*
 * Drives a two-panel view of a scanner's results: a scrollable list of ore entries taken from the
 * menu's scanner, and below it a scrollable list of the veins of whichever entry is selected.
 * Screen state is five fields: two scroll offsets, two drag flags and a selected index, where -1
 * means no selection. Input handlers change that state, and each render pass clamps the offsets
 * against the current result sizes before using them, so a shrinking result list cannot leave an
 * offset out of range. Positions in m_7286_ and its helpers add the centred origin gx, gy, while
 * m_280003_ uses coordinates relative to that origin.
 */
package net.brivovia.tyimod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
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
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.menu.TabletMenu;

/**
 * Tablet GUI — scrollable ore list + scrollable vein detail panel.
 *
 * Both scroll independently. Click an ore to expand its veins.
 * Veins show -> coordinates + size.
 */
public class TabletScreen extends AbstractContainerScreen<TabletMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("tyimod", "textures/gui/tablet_gui.png");

    /**
     * Also passed to m_280163_ as the texture's own size, so the texture is expected to be exactly
     * 240 by 280.
     */
    private static final int GUI_W = 240;
    private static final int GUI_H = 280;

    // ── Tab bar ──
    private static final int TAB_X = 8, TAB_Y = 8, TAB_W = 60, TAB_H = 18;

    // ── Energy bar ──
    private static final int EBAR_X = 8, EBAR_Y = 32, EBAR_W = 224, EBAR_H = 10;
    /**
     * One colour per equal segment of the bar, used from left to right as the fill grows.
     */
    private static final int[] EBAR_COLORS = {0xFFAA_0000, 0xFFE0_6000, 0xFFCC_CC00, 0xFF00_AA00};

    // ── Ore list ──
    private static final int PHASE_Y = 46;
    private static final int LIST_START_Y = 56;
    private static final int ROW_H = 18;
    private static final int VISIBLE_ROWS = 8;
    private static final int ORE_SCROLL_X = 228;
    private static final int ORE_SCROLL_W = 6;
    /**
     * The 8 rows of 18 give a 144-pixel track, the same height as the list viewport.
     */
    private static final int ORE_SCROLL_H = VISIBLE_ROWS * ROW_H;

    // ── Vein detail panel ──
    private static final int VEIN_PANEL_Y = LIST_START_Y + VISIBLE_ROWS * ROW_H + 14; // 214
    private static final int VEIN_PANEL_H = 68;
    private static final int VEINS_VISIBLE = 3;
    private static final int VEIN_ROW_H = 20;
    private static final int VEIN_SCROLL_X = 228;
    private static final int VEIN_SCROLL_W = 6;
    /**
     * The 3 rows of 20 give a 60-pixel track starting at VEIN_PANEL_Y.
     */
    private static final int VEIN_SCROLL_H = VEINS_VISIBLE * VEIN_ROW_H;

    // ── State ──
    private int oreScrollOffset = 0;
    private boolean draggingOreScroll = false;
    /**
     * Indexes into the sorted ore list, not into the visible rows, so it stays on the same entry
     * while the list scrolls.
     */
    private int selectedOre = -1;
    private int veinScrollOffset = 0;
    private boolean draggingVeinScroll = false;

    public TabletScreen(TabletMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These two sizes are what every gx, gy centring calculation in this class subtracts from
        // f_96543_ and f_96544_.
        this.f_97726_ = GUI_W;
        this.f_97727_ = GUI_H;
        this.f_97731_ = 380;
        this.f_97729_ = -100;
    }

    /**
     * Returns an empty list when the menu has no scanner, so callers can read size and index
     * without a null check.
     */
    private List<GeoScannerBlockEntity.OreEntry> ores() {
        if (f_97732_.scanner == null) return Collections.emptyList();
        return f_97732_.scanner.getSortedResults();
    }

    // ─── Render ──────────────────────────────────────────────────────────────

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // Centres the GUI: for example, a 480-wide area gives gx = (480 - 240) / 2 = 120.
        int gx = (f_96543_ - f_97726_) / 2, gy = (f_96544_ - f_97727_) / 2;
        g.m_280163_(TEXTURE, gx, gy, 0, 0, GUI_W, GUI_H, GUI_W, GUI_H);

        renderEnergyBar(g, gx, gy);
        renderOreList(g, gx, gy);
        renderVeinPanel(g, gx, gy);
    }

    private void renderEnergyBar(GuiGraphics g, int gx, int gy) {
        int maxE = f_97732_.getMaxEnergy(), e = f_97732_.getEnergy();
        g.m_280509_(gx + EBAR_X - 1, gy + EBAR_Y - 1, gx + EBAR_X + EBAR_W + 1, gy + EBAR_Y + EBAR_H + 1, 0xFF06_1820);
        if (maxE <= 0) return;
        // Scales energy to the 224-pixel width through a long so e * 224 cannot overflow int; e =
        // 500 of maxE = 1000 gives filled = 112.
        int filled = (int) ((long) e * EBAR_W / maxE);
        if (filled <= 0) return;
        int segW = EBAR_W / EBAR_COLORS.length;
        int drawn = 0;
        // With segW = 224 / 4 = 56, filled = 112 paints segment 0 over 0..56 and segment 1 over
        // 56..112, then stops because drawn reaches filled.
        for (int seg = 0; seg < EBAR_COLORS.length && drawn < filled; seg++) {
            int end = Math.min(filled, (seg + 1) * segW);
            g.m_280509_(gx + EBAR_X + drawn, gy + EBAR_Y, gx + EBAR_X + end, gy + EBAR_Y + EBAR_H, EBAR_COLORS[seg]);
            drawn = end;
        }
        // A 2-pixel strip of translucent white over the filled part only.
        g.m_280509_(gx + EBAR_X, gy + EBAR_Y, gx + EBAR_X + filled, gy + EBAR_Y + 2, 0x44FFFFFF);
    }

    // ── Ore list ──

    private void renderOreList(GuiGraphics g, int gx, int gy) {
        var ores = ores();
        int total = ores.size();
        // Keeps the offset in 0..total - 8; with 20 ores the largest offset is 12, and with 8 or
        // fewer it is forced to 0.
        oreScrollOffset = Mth.m_14045_(oreScrollOffset, 0, Math.max(0, total - VISIBLE_ROWS));

        int viewTop = gy + LIST_START_Y;
        int viewBot = viewTop + ORE_SCROLL_H;
        // Called with the list viewport bounds before the rows and matched by m_280618_ after
        // them, so these calls must stay paired.
        g.m_280588_(gx, viewTop, gx + ORE_SCROLL_X, viewBot);

        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int i = row + oreScrollOffset;
            if (i >= total) break;
            var entry = ores.get(i);
            int rowY = viewTop + row * ROW_H;

            if (i == selectedOre)
                g.m_280509_(gx + 2, rowY, gx + ORE_SCROLL_X, rowY + ROW_H, 0x4400_CCCC);

            Item item = entry.block().m_5456_();
            // Rows whose block item equals Items.f_41852_ get no stack; their text label is still
            // written by m_280003_.
            if (item != Items.f_41852_)
                g.m_280480_(new ItemStack(item), gx + 4, rowY + 1);
        }

        g.m_280618_();
        renderScrollbar(g, gx + ORE_SCROLL_X, gy + LIST_START_Y,
                ORE_SCROLL_W, ORE_SCROLL_H, total, VISIBLE_ROWS, oreScrollOffset);
    }

    // ── Vein detail panel ──

    private void renderVeinPanel(GuiGraphics g, int gx, int gy) {
        if (selectedOre < 0) return;
        var ores = ores();
        // Guards against a selection left over from a longer result list.
        if (selectedOre >= ores.size()) return;
        var veins = ores.get(selectedOre).veins();
        int total = veins.size();
        // Same clamp as the ore list, with 3 visible rows: 10 veins allow offsets 0..7.
        veinScrollOffset = Mth.m_14045_(veinScrollOffset, 0, Math.max(0, total - VEINS_VISIBLE));

        int panelTop = gy + VEIN_PANEL_Y;

        // Separator line above the panel
        g.m_280509_(gx + 4, panelTop - 2, gx + GUI_W - 4, panelTop - 1, 0xFF00_7788);

        // Only the row backgrounds are painted here; the vein text is written at matching rows by
        // m_280003_.
        for (int row = 0; row < VEINS_VISIBLE; row++) {
            int i = row + veinScrollOffset;
            if (i >= total) break;
            int rowY = panelTop + row * VEIN_ROW_H;

            // Row background
            g.m_280509_(gx + 4, rowY + 1, gx + ORE_SCROLL_X - 2, rowY + VEIN_ROW_H - 1, 0x2200_8899);
        }

        renderScrollbar(g, gx + VEIN_SCROLL_X, gy + VEIN_PANEL_Y,
                VEIN_SCROLL_W, VEIN_SCROLL_H, total, VEINS_VISIBLE, veinScrollOffset);
    }

    private void renderScrollbar(GuiGraphics g, int tx, int ty, int sw, int sh,
                                  int total, int visible, int offset) {
        g.m_280509_(tx, ty, tx + sw, ty + sh, 0xFF06_2030);
        if (total > visible) {
            int ms = total - visible;
            // Thumb height is proportional to the visible share but at least 8 pixels; for 20 ores
            // it is 144 * 8 / 20 = 57.
            int thumbH = Math.max(8, sh * visible / total);
            // Maps offset 0..ms onto the free track length; offset 6 of 12 with a 57-pixel thumb
            // gives ty + 6 * 87 / 12 = ty + 43.
            int thumbY = ty + offset * (sh - thumbH) / Math.max(1, ms);
            g.m_280509_(tx, thumbY, tx + sw, thumbY + thumbH, 0xFF00_CCBB);
        } else {
            // When everything fits, the whole track gets one flat colour instead of a thumb.
            g.m_280509_(tx, ty, tx + sw, ty + sh, 0xFF00_4455);
        }
    }

    // ─── Labels ──────────────────────────────────────────────────────────────

    @Override
    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280056_(this.f_96547_, "Scanner", TAB_X + 4, TAB_Y + 5, 0x00EEFF, false);
        int pct = f_97732_.getProgressPercent();
        g.m_280056_(this.f_96547_, pct + "%", EBAR_X + EBAR_W + 4, EBAR_Y, 0x00DDCC, false);
        // Derived from the progress percentage alone: below 10 is "Clearing...", 10 to 24
        // "Fencing...", 25 to 99 "Scanning...", 100 or more "Done!".
        String phase = pct < 10 ? "Clearing..." : pct < 25 ? "Fencing..." : pct < 100 ? "Scanning..." : "Done!";
        g.m_280056_(this.f_96547_, phase, EBAR_X, PHASE_Y, 0x33BBCC, false);

        var ores = ores();
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int i = row + oreScrollOffset;
            if (i >= ores.size()) break;
            var entry = ores.get(i);
            // For example "Iron Ore: 42 (3v)", the block name, the entry's count and its number of
            // veins.
            String text = entry.block().m_49954_().getString() + ": " + entry.count()
                    + " (" + entry.veins().size() + "v)";
            int color = i == selectedOre ? 0x00FFEE : 0xAAEEFF;
            g.m_280056_(this.f_96547_, text, 24, LIST_START_Y + row * ROW_H + 4, color, false);
        }

        // Veins header
        if (selectedOre >= 0 && selectedOre < ores.size()) {
            var veins = ores.get(selectedOre).veins();
            String oreName = ores.get(selectedOre).block().m_49954_().getString();
            // The header sits at y 202, between the ore list and the separator line drawn at
            // VEIN_PANEL_Y - 2.
            g.m_280056_(this.f_96547_, "\u25bc " + oreName + " veins (" + veins.size() + ")",
                    4, VEIN_PANEL_Y - 12, 0x00EEFF, false);

            for (int row = 0; row < VEINS_VISIBLE; row++) {
                int i = row + veinScrollOffset;
                if (i >= veins.size()) break;
                var vi = veins.get(i);
                BlockPos c = vi.center();
                // Vein numbers are 1-based and stay tied to the list position while scrolling, so
                // the fourth vein reads "#4" whichever row shows it.
                String line = "#" + (i + 1) + " (" + vi.size() + " blk)  "
                        + "X" + c.m_123341_() + " Y" + c.m_123342_() + " Z" + c.m_123343_();
                g.m_280056_(this.f_96547_, line, 6,
                        VEIN_PANEL_Y + row * VEIN_ROW_H + 5, 0x88DDCC, false);
            }
        } else {
            // The hint appears only when there are results but nothing is selected.
            if (!ores.isEmpty())
                g.m_280056_(this.f_96547_, "Click an ore to see veins", 4, 208, 0x336677, false);
        }
    }

    // ─── Tooltip ─────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        super.m_88315_(g, mx, my, pt);
        m_280072_(g, mx, my);
    }

    // ─── Input ───────────────────────────────────────────────────────────────

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int gx = (f_96543_ - f_97726_) / 2, gy = (f_96544_ - f_97727_) / 2;
        // The vein offset moves only when an ore is selected and the pointer is at or below the
        // vein panel's top edge; otherwise the ore offset moves.
        if (selectedOre >= 0 && my >= gy + VEIN_PANEL_Y) {
            int total = getSelectedVeins().size();
            int ms = Math.max(0, total - VEINS_VISIBLE);
            // Only the sign of delta is used, so each call moves exactly one row whatever its
            // magnitude.
            veinScrollOffset = Mth.m_14045_(veinScrollOffset - (int) Math.signum(delta), 0, ms);
        } else {
            int total = ores().size();
            int ms = Math.max(0, total - VISIBLE_ROWS);
            oreScrollOffset = Mth.m_14045_(oreScrollOffset - (int) Math.signum(delta), 0, ms);
        }
        // Returns true in every case, so this event never reaches super.
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        int gx = (f_96543_ - f_97726_) / 2, gy = (f_96544_ - f_97727_) / 2;

        // Ore scrollbar drag
        if (isOver(mx, my, gx + ORE_SCROLL_X, gy + LIST_START_Y, ORE_SCROLL_W, ORE_SCROLL_H)) {
            draggingOreScroll = true;
            updateOreScroll(my, gy);
            return true;
        }

        // Vein scrollbar drag
        if (selectedOre >= 0
                && isOver(mx, my, gx + VEIN_SCROLL_X, gy + VEIN_PANEL_Y,
                          VEIN_SCROLL_W, VEIN_SCROLL_H)) {
            draggingVeinScroll = true;
            updateVeinScroll(my, gy);
            return true;
        }

        // Ore row click
        int viewTop = gy + LIST_START_Y;
        int viewBot = viewTop + ORE_SCROLL_H;
        if (mx >= gx + 2 && mx <= gx + ORE_SCROLL_X && my >= viewTop && my < viewBot) {
            // Picks the row by integer division; a click 40 pixels below the viewport top lands in
            // row 2, then the offset is added.
            int row = (int) (my - viewTop) / ROW_H;
            int idx = row + oreScrollOffset;
            if (idx < ores().size()) {
                // Clicking the selected row clears the selection; choosing a different row starts
                // its vein list from the first vein.
                if (selectedOre == idx) selectedOre = -1;
                else { selectedOre = idx; veinScrollOffset = 0; }
                return true;
            }
        }

        // Clicks past the last ore or outside both lists fall through to super.
        return super.m_6375_(mx, my, btn);
    }

    @Override
    public boolean m_7979_(double mx, double my, int btn, double dx, double dy) {
        int gy = (f_96544_ - f_97727_) / 2;
        // At most one flag is set, because the handler that sets them returns after the first hit.
        if (draggingOreScroll) { updateOreScroll(my, gy); return true; }
        if (draggingVeinScroll) { updateVeinScroll(my, gy); return true; }
        return super.m_7979_(mx, my, btn, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int btn) {
        // Both flags are cleared on any release, whichever one was set.
        draggingOreScroll = false;
        draggingVeinScroll = false;
        return super.m_6348_(mx, my, btn);
    }

    private void updateOreScroll(double my, int gy) {
        int total = ores().size();
        // Rounds the pointer's position to an offset; with 20 ores the thumb is 57 pixels, so a
        // pointer 72 pixels down the track gives rel = (72 - 28.5) / 87 = 0.5 and offset round(0.5
        // * 12) = 6.
        int ms = Math.max(1, total - VISIBLE_ROWS);
        int ty = gy + LIST_START_Y;
        int thumbH = Math.max(8, ORE_SCROLL_H * VISIBLE_ROWS / Math.max(1, total));
        // Subtracting half the thumb height centres the thumb under the pointer rather than
        // aligning its top edge.
        double rel = (my - ty - thumbH / 2.0) / (ORE_SCROLL_H - thumbH);
        oreScrollOffset = Mth.m_14045_((int) Math.round(rel * ms), 0, ms);
    }

    private void updateVeinScroll(double my, int gy) {
        // Same mapping as updateOreScroll, using the selected ore's veins and the 60-pixel vein
        // track.
        int total = getSelectedVeins().size();
        int ms = Math.max(1, total - VEINS_VISIBLE);
        int ty = gy + VEIN_PANEL_Y;
        int thumbH = Math.max(8, VEIN_SCROLL_H * VEINS_VISIBLE / Math.max(1, total));
        double rel = (my - ty - thumbH / 2.0) / (VEIN_SCROLL_H - thumbH);
        veinScrollOffset = Mth.m_14045_((int) Math.round(rel * ms), 0, ms);
    }

    /**
     * Returns an empty list when no valid ore is selected, so scroll code sees zero veins instead
     * of failing.
     */
    private List<GeoScannerBlockEntity.VeinInfo> getSelectedVeins() {
        var ores = ores();
        if (selectedOre >= 0 && selectedOre < ores.size())
            return ores.get(selectedOre).veins();
        return List.of();
    }

    private boolean isOver(double mx, double my, int x, int y, int w, int h) {
        // All four edges are inclusive, so a point exactly at x + w or y + h counts as inside.
        return mx >= x && mx <= x + w && my >= y && my <= y + h;
    }
}
