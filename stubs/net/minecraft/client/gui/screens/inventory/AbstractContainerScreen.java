// Stand-in for Minecraft 1.20.1 (stubs/): a screen over a menu. render draws the background, renderBg,
// the slots' items, then renderLabels moved to (leftPos, topPos); renderTooltip names the hovered item.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176, f_97727_ = 166;
    /** titleLabelY */
    protected int f_97729_ = 6;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    /** The game's "Inventory" label; its language file is not on this class path. */
    protected final Component playerInventoryTitle = Component.m_237113_("Inventory");
    protected int leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_97731_ = f_97727_ - 94;
    }

    public int imageWidth() { return f_97726_; }
    public int imageHeight() { return f_97727_; }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        leftPos = (width - f_97726_) / 2;
        topPos = (height - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
        m_7286_(g, partialTick, mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) g.m_280480_(slot.m_7993_(), leftPos + slot.x, topPos + slot.y);
        g.translate(leftPos, topPos);
        m_280003_(g, mouseX, mouseY);
        g.translate(-leftPos, -topPos);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title and the inventory label. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280056_(f_96547_, title.getString(), 8, f_97729_, 0x404040, false);
        g.m_280056_(f_96547_, playerInventoryTitle.getString(), 8, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the name of the item in the slot under the cursor. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
        Slot slot = hoveredSlot(mouseX, mouseY);
        if (slot == null || !slot.m_6657_()) return;
        String name = slot.m_7993_().m_41720_().getDescription().getString();
        g.m_280509_(mouseX + 10, mouseY - 16, mouseX + 16 + f_96547_.width(name), mouseY - 2, 0xF0100010);
        g.m_280056_(f_96547_, name, mouseX + 13, mouseY - 13, 0xFFFFFF, false);
    }

    @Nullable
    private Slot hoveredSlot(int mouseX, int mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            int x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) return slot;
        }
        return null;
    }
}
