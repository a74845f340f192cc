/*
 * Binds a tablet stack to one GeoScanner position kept in its tag and uses that link to open a
 * menu. The UseOnContext handler writes the clicked position under ScannerPos and flags the
 * scanner entity. The in-hand handler reads the position back through getScannerPos and opens
 * TabletMenu via NetworkHooks, writing the position into the extra-data buffer. The tooltip
 * handler shows either the stored position or a hint.
 */
package net.brivovia.tyimod.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;
import net.brivovia.tyimod.block.ModBlocks;
import net.brivovia.tyimod.block.entity.GeoScannerBlockEntity;
import net.brivovia.tyimod.menu.TabletMenu;

import org.jetbrains.annotations.Nullable;

/**
 * The Tablet — a 1-stack-size GUI item bound to a GeoScanner via NBT.
 *
 * Shift+RClick on GeoScanner: links the tablet to that scanner.
 * RClick (unshifted): opens the GUI for the linked scanner.
 */
public class TabletItem extends Item {

    /**
     * The key under which the link compound is stored. It is written by the use-on handler and
     * read by getScannerPos, so both must use the same key.
     */
    private static final String NBT_SCANNER_POS = "ScannerPos";

    public TabletItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();

        // UseOnContext can carry no player; in that case the click is ignored.
        if (player == null) return InteractionResult.PASS;

        // Shift+RClick on GeoScanner -> link tablet
        if (!player.m_6144_()) return InteractionResult.PASS;
        // Both guards return PASS without touching the stack. A click without m_6144_, or one not
        // on the GEO_SCANNER block, leaves the tablet's existing link unchanged.
        if (!level.m_8055_(pos).m_60713_(ModBlocks.GEO_SCANNER.get())) return InteractionResult.PASS;

        // Only the side where m_5776_ is false writes the tag and flags the scanner. The other
        // side skips this block and reaches the same return statement.
        if (!level.m_5776_()) {
            ItemStack stack = ctx.m_43722_();
            CompoundTag tag = stack.m_41784_();
            // Store as X/Y/Z compound
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("X", pos.m_123341_());
            posTag.m_128405_("Y", pos.m_123342_());
            posTag.m_128405_("Z", pos.m_123343_());
            // This overwrites any earlier link, so a tablet holds one scanner at a time. Linking
            // to a second scanner does not clear the flag on the first.
            tag.m_128365_(NBT_SCANNER_POS, posTag);

            // Mark the scanner as having a linked tablet
            if (level.m_7702_(pos) instanceof GeoScannerBlockEntity scanner) {
                scanner.setTabletLinked(true);
            }

            player.m_213846_(Component.m_237113_("Tablet linked to scanner at " + pos.m_123344_()));
        }

        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            BlockPos scannerPos = getScannerPos(stack);
            if (scannerPos == null) {
                player.m_213846_(Component.m_237113_("No scanner linked! Shift+RClick a GeoScanner to link."));
                return InteractionResultHolder.m_19098_(stack);
            }

            // The position is looked up in the level the tablet is used in, since only X/Y/Z are
            // stored. A missing or different block entity at that spot ends with the not-found
            // message.
            BlockEntity be = level.m_7702_(scannerPos);
            if (!(be instanceof GeoScannerBlockEntity scanner)) {
                player.m_213846_(Component.m_237113_("Linked scanner not found at " + scannerPos.m_123344_()));
                return InteractionResultHolder.m_19098_(stack);
            }

            NetworkHooks.openScreen(sp, new TabletMenu.TabletMenuProvider(scanner),
                buf -> buf.m_130064_(scannerPos));
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        BlockPos pos = getScannerPos(stack);
        if (pos != null) {
            tooltip.add(Component.m_237113_("\u00a73Scanner: " + pos.m_123344_()));
        } else {
            tooltip.add(Component.m_237113_("\u00a77Shift+RClick GeoScanner to link"));
        }
    }

    @Nullable
    public static BlockPos getScannerPos(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_(NBT_SCANNER_POS)) return null;
        CompoundTag posTag = tag.m_128469_(NBT_SCANNER_POS);
        return new BlockPos(posTag.m_128451_("X"), posTag.m_128451_("Y"), posTag.m_128451_("Z"));
    }
}
