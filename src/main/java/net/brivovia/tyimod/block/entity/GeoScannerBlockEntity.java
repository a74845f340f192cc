/*
 * Runs a block entity through a timed sequence of world jobs. It first replaces blocks in a box
 * around itself. It then places a block around a square outline, and then sweeps every column of a
 * wider square from the level's m_141937_ height to m_151558_, collecting positions of blocks in
 * the Forge ores tag. The static tick dispatches on the Phase field; each handler advances a long
 * cursor by a per-tick budget and moves to the next phase when the cursor or its timer runs out.
 * Cursors, timers, positions, results, blacklist and energy are all saved to and loaded from the
 * same NBT tag that is also sent to clients. When scanning ends, the positions are grouped into
 * face-connected veins and ranked, and the report is either left for a linked tablet or written as
 * a book into a nearby container.
 */
package net.brivovia.tyimod.block.entity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.registries.ForgeRegistries;
import net.brivovia.tyimod.menu.GeoScannerMenu;

import org.jetbrains.annotations.Nullable;

public class GeoScannerBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Clearing covers x and z offsets -26..25 (52 wide) and y offsets 0..3 from the scanner.
     */
    private static final int CLEAR_HALF = 26;
    private static final int CLEAR_HEIGHT = 4;
    /**
     * Scanning covers x and z offsets -25..24, a 50-wide square.
     */
    private static final int SCAN_HALF = 25;
    /**
     * The perimeter runs from -25 to +25 on both axes, a 51-wide square with 200 positions.
     */
    private static final int FENCE_HALF = 25;

    /**
     * Each working phase ends when its cursor is exhausted or when its timer reaches this many
     * ticks, whichever comes first.
     */
    private static final int CLEAR_TICKS = 1200;
    private static final int CLEAR_PAUSE_TICKS = 60;
    private static final int FENCE_TICKS = 100;
    private static final int FENCE_PAUSE_TICKS = 80;
    private static final int SCAN_TICKS_TARGET = 6000;

    private static final int ENERGY_CAPACITY = 20000;
    private static final int ENERGY_MAX_RECEIVE = 200;
    private static final int SYNC_INTERVAL_TICKS = 10;
    private static final int CHEST_SEARCH_RADIUS = 2;
    /**
     * Its capacity and receive rate are reported to the menu through data slots 0 and 1.
     */
    private final ModEnergyStorage energyStorage = new ModEnergyStorage(ENERGY_CAPACITY, ENERGY_MAX_RECEIVE);
    /**
     * Stays empty until onLoad, so energy capability queries before then get an empty optional.
     */
    private LazyOptional<IEnergyStorage> lazyEnergyHandler = LazyOptional.empty();
    private Phase phase = Phase.CLEARING;
    /**
     * Counts ticks spent in the current phase and is zeroed on every phase change.
     */
    private int phaseTimer = 0;
    /**
     * Each index/total pair is a linear cursor over one phase's positions; a total of 0 means it
     * is computed lazily on the phase's first tick.
     */
    private long clearIndex = 0; private long clearTotal = 0;
    private long fenceIndex = 0; private long fenceTotal = 0;
    private long scanIndex = 0;  private long scanTotal = 0;
    /**
     * Counts ticks since the last block update sent to clients.
     */
    private int syncCooldown = 0;
    /**
     * Built up during scanning and only turned into ranked results when scanning finishes.
     */
    private final Map<Block, List<BlockPos>> orePositions = new HashMap<>();
    private List<OreEntry> sortedResults = new ArrayList<>();
    private final Set<Block> blacklist = new HashSet<>();
    /**
     * When true, the finished report is not written into a container.
     */
    private boolean tabletLinked = false;

    public void setTabletLinked(boolean linked) {
        this.tabletLinked = linked;
        this.m_6596_();
    }

    public boolean isTabletLinked() { return tabletLinked; }

    // ─── Records ─────────────────────────────────────────────────────────────

    public record VeinInfo(BlockPos center, int size) {}

    public record OreEntry(Block block, int count, List<VeinInfo> veins) {
        /**
         * Returns the first vein's center, which is the largest vein for freshly built results, or
         * BlockPos.f_121853_ when there are no veins.
         */
        public BlockPos veinCenter() { return veins.isEmpty() ? BlockPos.f_121853_ : veins.get(0).center(); }
    }

    /**
     * Phases run in declaration order; tick stops doing anything once DONE is reached.
     */
    private enum Phase { CLEARING, CLEAR_PAUSE, FENCING, FENCE_PAUSE, SCANNING, DONE }

    /**
     * Exposes three int slots to the menu: stored energy, capacity and progress percent.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> energyStorage.getEnergyStored();
                case 1 -> energyStorage.getMaxEnergyStored();
                case 2 -> getProgressPercent();
                default -> 0;
            };
        }
        // Only slot 0 is writable; writes to the other slots are ignored.
        @Override public void m_8050_(int index, int value) {
            if (index == 0) energyStorage.setEnergy(value);
        }
        @Override public int m_6499_() { return 3; }
    };

    // ─── Constructor ─────────────────────────────────────────────────────────

    public GeoScannerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GEO_SCANNER_BE.get(), pos, state);
    }

    // ─── Public API ──────────────────────────────────────────────────────────

    public int getProgressPercent() {
        // Maps each phase onto a share of 0..100: clearing 0-10, fencing 10-25, scanning 25-100.
        // Example: scanIndex 480000 of 960000 gives 25 + 480000*75/960000 = 25 + 37 = 62.
        return switch (phase) {
            // A zero total means the phase has not run a tick yet, so it reports the phase's
            // starting value instead of dividing by zero.
            case CLEARING -> (int)(clearTotal > 0 ? clearIndex * 10 / clearTotal : 0);
            case CLEAR_PAUSE -> 10;
            case FENCING -> (int)(10 + (fenceTotal > 0 ? fenceIndex * 15 / fenceTotal : 0));
            case FENCE_PAUSE -> 25;
            case SCANNING -> (int)(25 + (scanTotal > 0 ? scanIndex * 75 / scanTotal : 0));
            case DONE -> 100;
        };
    }

    public List<OreEntry> getSortedResults() { return sortedResults; }

    /**
     * Restarts the whole run from CLEARING; energy, tabletLinked and the blacklist are left as
     * they are.
     */
    public void resetState() {
        phase = Phase.CLEARING;
        phaseTimer = 0; clearIndex = 0; clearTotal = 0;
        fenceIndex = 0; fenceTotal = 0;
        scanIndex = 0; scanTotal = 0;
        syncCooldown = 0;
        // Zeroing the totals makes each phase recompute them on its next first tick.
        orePositions.clear(); sortedResults.clear();
        m_6596_();
    }

    /**
     * Rebuilds the blacklist from the container's items, so the previous entries are dropped even
     * if the container is now empty.
     */
    public void updateBlacklist(SimpleContainer container) {
        blacklist.clear();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            // A BlockItem maps directly to its block; other items fall back to a search of the
            // block registry.
            if (stack.m_41720_() instanceof BlockItem bi) {
                blacklist.add(bi.m_40614_());
            } else {
                // Takes the first registered block whose m_5456_ equals the item, so items with no
                // matching block add nothing.
                for (Block b : ForgeRegistries.BLOCKS.getValues()) {
                    if (b.m_5456_() == stack.m_41720_()) { blacklist.add(b); break; }
                }
            }
        }
        m_6596_();
    }

    /**
     * A read-only view, so it reflects later changes made by updateBlacklist or loading.
     */
    public Set<Block> getBlacklist() { return Collections.unmodifiableSet(blacklist); }

    // ─── Container ───────────────────────────────────────────────────────────

    @Override public Component m_5446_() {
        return Component.m_237115_("block.tyimod.geo_scanner");
    }

    @Nullable @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The menu shares the live data object, so it sees energy and progress as they change.
        return new GeoScannerMenu(id, inv, this, data);
    }

    public int getEnergyStored() { return energyStorage.getEnergyStored(); }
    public int getMaxEnergyStored() { return energyStorage.getMaxEnergyStored(); }

    // ─── Capability ──────────────────────────────────────────────────────────

    @Override
    public <T> LazyOptional<T> getCapability(
            Capability<T> cap, @Nullable Direction side) {
        // Returns the handler installed in onLoad, which is cast to the requested type.
        if (cap == ForgeCapabilities.ENERGY) return lazyEnergyHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating tells holders of the optional that the energy handler is gone.
        lazyEnergyHandler.invalidate();
    }

    @Override public void onLoad() {
        super.onLoad();
        lazyEnergyHandler = LazyOptional.of(() -> energyStorage);
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128405_("energy", energyStorage.getEnergyStored());
        tag.m_128379_("tabletLinked", tabletLinked);
        // The phase is stored by enum name and read back with valueOf.
        tag.m_128359_("phase", phase.name());
        tag.m_128405_("phaseTimer", phaseTimer);
        tag.m_128356_("clearIndex", clearIndex); tag.m_128356_("clearTotal", clearTotal);
        tag.m_128356_("fenceIndex", fenceIndex); tag.m_128356_("fenceTotal", fenceTotal);
        tag.m_128356_("scanIndex", scanIndex); tag.m_128356_("scanTotal", scanTotal);

        // Stores each ore block's registry name with its raw position list; blocks without a
        // registry key are left out.
        ListTag orePosTag = new ListTag();
        for (Map.Entry<Block, List<BlockPos>> e : orePositions.entrySet()) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(e.getKey());
            if (key == null) continue;
            CompoundTag bt = new CompoundTag();
            bt.m_128359_("block", key.toString());
            ListTag pt = new ListTag();
            for (BlockPos p : e.getValue()) pt.add(NbtUtils.m_129224_(p));
            bt.m_128365_("positions", pt);
            orePosTag.add(bt);
        }
        tag.m_128365_("orePositions", orePosTag);

        // Results are stored with their veins, so a loaded entity can show a finished report
        // without rescanning.
        ListTag resTag = new ListTag();
        for (OreEntry oe : sortedResults) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(oe.block());
            if (key == null) continue;
            CompoundTag et = new CompoundTag();
            et.m_128359_("block", key.toString());
            et.m_128405_("count", oe.count());
            ListTag vt = new ListTag();
            for (VeinInfo vi : oe.veins()) {
                CompoundTag v = new CompoundTag();
                v.m_128365_("center", NbtUtils.m_129224_(vi.center()));
                v.m_128405_("size", vi.size());
                vt.add(v);
            }
            et.m_128365_("veins", vt);
            resTag.add(et);
        }
        tag.m_128365_("sortedResults", resTag);

        ListTag blTag = new ListTag();
        for (Block b : blacklist) {
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(b);
            if (key != null) blTag.add(StringTag.m_129297_(key.toString()));
        }
        tag.m_128365_("blacklist", blTag);
        super.m_183515_(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Loading replaces every saved field, so a tag without a key resets that value to the
        // tag's default (0 or false).
        super.m_142466_(tag);
        energyStorage.setEnergy(tag.m_128451_("energy"));
        tabletLinked = tag.m_128471_("tabletLinked");
        // Any missing or unknown phase name falls back to CLEARING rather than failing the load.
        try { phase = Phase.valueOf(tag.m_128461_("phase")); } catch (Exception e) { phase = Phase.CLEARING; }
        phaseTimer = tag.m_128451_("phaseTimer");
        clearIndex = tag.m_128454_("clearIndex"); clearTotal = tag.m_128454_("clearTotal");
        fenceIndex = tag.m_128454_("fenceIndex"); fenceTotal = tag.m_128454_("fenceTotal");
        scanIndex = tag.m_128454_("scanIndex"); scanTotal = tag.m_128454_("scanTotal");

        orePositions.clear();
        if (tag.m_128441_("orePositions")) {
            // Type 10 asks for a list of compound tags.
            ListTag bt = tag.m_128437_("orePositions", 10);
            for (int i = 0; i < bt.size(); i++) {
                CompoundTag entry = bt.m_128728_(i);
                ResourceLocation rl = ResourceLocation.m_135820_(entry.m_128461_("block"));
                if (rl == null) continue;
                Block block = ForgeRegistries.BLOCKS.getValue(rl);
                // Names that don't resolve, or that resolve to Blocks.f_50016_, are dropped along
                // with their positions.
                if (block == null || block == Blocks.f_50016_) continue;
                ListTag pt = entry.m_128437_("positions", 10);
                List<BlockPos> list = new ArrayList<>(pt.size());
                for (int j = 0; j < pt.size(); j++)
                    list.add(NbtUtils.m_129239_(pt.m_128728_(j)));
                orePositions.put(block, list);
            }
        }

        sortedResults.clear();
        if (tag.m_128441_("sortedResults")) {
            ListTag rt = tag.m_128437_("sortedResults", 10);
            for (int i = 0; i < rt.size(); i++) {
                CompoundTag et = rt.m_128728_(i);
                ResourceLocation rl = ResourceLocation.m_135820_(et.m_128461_("block"));
                if (rl == null) continue;
                Block block = ForgeRegistries.BLOCKS.getValue(rl);
                if (block == null || block == Blocks.f_50016_) continue;
                int count = et.m_128451_("count");
                List<VeinInfo> veins = new ArrayList<>();
                // Entries with a veins list are read in full; entries with only a single center
                // become one vein whose size equals the total count.
                if (et.m_128441_("veins")) {
                    ListTag vt = et.m_128437_("veins", 10);
                    for (int j = 0; j < vt.size(); j++) {
                        CompoundTag v = vt.m_128728_(j);
                        veins.add(new VeinInfo(NbtUtils.m_129239_(v.m_128469_("center")), v.m_128451_("size")));
                    }
                } else if (et.m_128441_("center")) {
                    veins.add(new VeinInfo(NbtUtils.m_129239_(et.m_128469_("center")), count));
                }
                sortedResults.add(new OreEntry(block, count, veins));
            }
        }

        blacklist.clear();
        if (tag.m_128441_("blacklist")) {
            // Type 8 asks for a list of string tags.
            ListTag bt = tag.m_128437_("blacklist", 8);
            for (int i = 0; i < bt.size(); i++) {
                ResourceLocation rl = ResourceLocation.m_135820_(bt.m_128778_(i));
                if (rl == null) continue;
                Block b = ForgeRegistries.BLOCKS.getValue(rl);
                if (b != null && b != Blocks.f_50016_) blacklist.add(b);
            }
        }
    }

    /**
     * The update tag carries the full saved state, including every ore position and result.
     */
    @Override public CompoundTag m_5995_() {
        CompoundTag t = new CompoundTag();
        m_183515_(t);
        return t;
    }

    /**
     * Client-side updates go through the same load path as saved data.
     */
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }

    @Override @Nullable public Packet<ClientGamePacketListener> m_58483_() {
        // Builds the packet from this block entity so that clients receive the update tag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override public void onDataPacket(Connection connection,
                                       ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        // A packet without a tag leaves the client state unchanged.
        if (tag != null) handleUpdateTag(tag);
    }

    // ─── Server Tick ─────────────────────────────────────────────────────────

    public static void tick(Level level, BlockPos pos, BlockState state, GeoScannerBlockEntity be) {
        // Nothing runs when level.m_5776_() is true or once scanning has finished.
        if (level.m_5776_() || be.phase == Phase.DONE) return;
        // Null when the level is not a ServerLevel; the phase handlers then skip particles.
        ServerLevel sl = level instanceof ServerLevel s ? s : null;

        switch (be.phase) {
            case CLEARING    -> tickClearing(level, pos, be);
            case CLEAR_PAUSE -> tickPause(be, Phase.FENCING, CLEAR_PAUSE_TICKS);
            case FENCING     -> tickFencing(level, sl, pos, be);
            case FENCE_PAUSE -> tickPause(be, Phase.SCANNING, FENCE_PAUSE_TICKS);
            case SCANNING    -> tickScanning(level, sl, pos, state, be);
        }

        // A block update is sent every 10 ticks instead of every tick, so the client progress
        // display lags by up to 10 ticks.
        if (++be.syncCooldown >= SYNC_INTERVAL_TICKS) {
            be.syncCooldown = 0;
            level.m_7260_(pos, state, state, 2);
        }
        be.m_6596_();
    }

    // ─── Phase: Clearing ─────────────────────────────────────────────────────

    private static void tickClearing(Level level, BlockPos pos, GeoScannerBlockEntity be) {
        // Each tick's budget is the remaining work divided by the remaining ticks, with a minimum
        // of one. Example: 10816 positions over 1200 ticks gives 9 on the first tick, and on the
        // last tick the divisor is 1, so whatever remains is done at once.
        final long w = CLEAR_HALF * 2L;
        if (be.clearTotal == 0) be.clearTotal = w * w * CLEAR_HEIGHT;
        long rem = be.clearTotal - be.clearIndex;
        long tl = Math.max(1, CLEAR_TICKS - be.phaseTimer);
        int per = (int) Math.max(1, rem / tl);
        // A continue still runs the update clause, so skipped positions advance the cursor and are
        // never retried.
        for (int i = 0; i < per && be.clearIndex < be.clearTotal; i++, be.clearIndex++) {
            long idx = be.clearIndex;
            // The index walks y fastest, then x, then z. Example: index 9 gives layer 1 and row 2,
            // so x = pos.x-24, z = pos.z-26 and y = pos.y+1.
            long ly = idx % CLEAR_HEIGHT; long r = idx / CLEAR_HEIGHT;
            int wx = pos.m_123341_() - CLEAR_HALF + (int)(r % w);
            int wz = pos.m_123343_() - CLEAR_HALF + (int)(r / w);
            int wy = pos.m_123342_() + (int) ly;
            BlockPos bp = new BlockPos(wx, wy, wz);
            if (!level.m_46749_(bp)) continue;
            BlockState bpState = level.m_8055_(bp);
            // The scanner itself, two excluded block types and states for which m_60795_ is true
            // are left alone.
            if (bp.equals(pos) || bpState.m_60713_(Blocks.f_50087_) || bpState.m_60713_(Blocks.f_50325_) || bpState.m_60795_()) continue;
            level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
        }
        be.phaseTimer++;
        // The timer cap ends the phase even if some positions were not reached.
        if (be.clearIndex >= be.clearTotal || be.phaseTimer >= CLEAR_TICKS) {
            be.phase = Phase.CLEAR_PAUSE; be.phaseTimer = 0;
        }
    }

    private static void tickPause(GeoScannerBlockEntity be, Phase next, int dur) {
        // Pauses only count ticks; the next phase starts on the tick after the duration is
        // reached.
        if (++be.phaseTimer >= dur) { be.phase = next; be.phaseTimer = 0; }
    }

    // ─── Phase: Fencing ──────────────────────────────────────────────────────

    private static void tickFencing(Level level, @Nullable ServerLevel sl, BlockPos pos, GeoScannerBlockEntity be) {
        // With 200 perimeter positions over 100 ticks, the budget is 2 per tick.
        if (be.fenceTotal == 0) be.fenceTotal = calcFenceTotal();
        long rem = be.fenceTotal - be.fenceIndex;
        long tl = Math.max(1, FENCE_TICKS - be.phaseTimer);
        int per = (int) Math.max(1, rem / tl);
        for (int i = 0; i < per && be.fenceIndex < be.fenceTotal; i++, be.fenceIndex++) {
            BlockPos fp = fencePosAt(pos, (int) be.fenceIndex);
            // A null position means the index has passed the end of the perimeter, so the cursor
            // is jumped to the end.
            if (fp == null) { be.fenceIndex = be.fenceTotal; break; }
            if (!level.m_46749_(fp)) continue;
            BlockState ex = level.m_8055_(fp);
            // A block is placed only where the existing state passes m_247087_ or m_60795_; other
            // blocks stay but still get particles.
            if (ex.m_247087_() || ex.m_60795_())
                level.m_7731_(fp, Blocks.f_50274_.m_49966_(), 3);
            if (sl != null)
                sl.m_8767_(ParticleTypes.f_123762_,
                        fp.m_123341_()+0.5, fp.m_123342_()+1.1, fp.m_123343_()+0.5, 2, 0.1,0.1,0.1,0.02);
        }
        be.phaseTimer++;
        if (be.fenceIndex >= be.fenceTotal || be.phaseTimer >= FENCE_TICKS) {
            be.phase = Phase.FENCE_PAUSE; be.phaseTimer = 0;
        }
    }

    /**
     * Counts the cells of the 51x51 square that lie on its border: 2601 - 2401 = 200, which equals
     * the four segment lengths summed in fencePosAt.
     */
    private static long calcFenceTotal() {
        int r = FENCE_HALF; long c = 0;
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                if (Math.abs(dx) == r || Math.abs(dz) == r) c++;
        return c;
    }

    /**
     * Maps an index clockwise around the perimeter at the scanner's height, with no corner visited
     * twice: top edge 0-50, right edge 51-99, bottom edge 100-150 (right to left), left edge
     * 151-199 (bottom to top). Example: index 60 gives 60-51 = 9, so (+25, 0, -24+9) = (+25, 0,
     * -15).
     */
    @Nullable
    private static BlockPos fencePosAt(BlockPos center, int idx) {
        // Top and bottom edges hold 51 positions, and the side edges hold 49 because their corners
        // belong to the top and bottom edges.
        int r = FENCE_HALF; int side = r*2; int tl = side+1; int rl = side-1; int bl = side+1; int ll = side-1;
        if (idx < tl) return center.m_7918_(-r + idx, 0, -r);
        idx -= tl;
        if (idx < rl)  return center.m_7918_(r, 0, -r+1+idx);
        idx -= rl;
        if (idx < bl)  return center.m_7918_(r-idx, 0, r);
        idx -= bl;
        if (idx < ll)  return center.m_7918_(-r, 0, r-1-idx);
        return null;
    }

    // ─── Phase: Scanning ─────────────────────────────────────────────────────

    private static void tickScanning(Level level, @Nullable ServerLevel sl, BlockPos pos,
                                     BlockState state, GeoScannerBlockEntity be) {
        // The height span is read every tick, but the total is fixed on the first scanning tick.
        int minY = level.m_141937_(); int maxY = level.m_151558_();
        long h = maxY - minY; final long w = SCAN_HALF * 2L;
        // For example, a height span of 384 gives 50*50*384 = 960000 positions, or 160 per tick
        // across 6000 ticks.
        if (be.scanTotal == 0) be.scanTotal = w * w * h;
        long rem = be.scanTotal - be.scanIndex;
        long tl = Math.max(1, SCAN_TICKS_TARGET - be.phaseTimer);
        int per = (int) Math.max(1, rem / tl);
        for (int i = 0; i < per && be.scanIndex < be.scanTotal; i++, be.scanIndex++) {
            long idx = be.scanIndex;
            // Y varies fastest, so each column is finished before the next begins, and ly == 0
            // marks a column's first block.
            long ly = idx % h; long r = idx / h;
            int wx = pos.m_123341_() - SCAN_HALF + (int)(r % w);
            int wz = pos.m_123343_() - SCAN_HALF + (int)(r / w);
            int wy = minY + (int) ly;
            // Beams are sent even for columns that are not loaded.
            if (ly == 0 && sl != null) spawnColumnBeam(sl, wx, wz, wy, (int) h);
            BlockPos sp = new BlockPos(wx, wy, wz);
            if (!level.m_46749_(sp)) continue;
            BlockState found = level.m_8055_(sp);
            // Blacklisted ores are not recorded at all, so changing the blacklist after scanning
            // does not remove them from the results.
            if (found.m_204336_(Tags.Blocks.ORES) && !be.blacklist.contains(found.m_60734_()))
                be.orePositions.computeIfAbsent(found.m_60734_(), k -> new ArrayList<>()).add(sp.m_7949_());
        }
        be.phaseTimer++;
        if (be.scanIndex >= be.scanTotal || be.phaseTimer >= SCAN_TICKS_TARGET) {
            be.phase = Phase.DONE;
            // The vein grouping runs once, right after the phase is set to DONE.
            be.buildSortedResults();
            if (!be.tabletLinked) {
                writeBookToChest(level, pos, be.sortedResults);
            }
            // An immediate block update pushes the final results to clients without waiting for
            // the sync interval.
            level.m_7260_(pos, state, state, 2);
            be.m_6596_();
        }
    }

    // ─── Build Results ───────────────────────────────────────────────────────

    private void buildSortedResults() {
        // Builds a new list, so a list returned earlier by getSortedResults keeps the old entries.
        sortedResults = new ArrayList<>();
        for (Map.Entry<Block, List<BlockPos>> e : orePositions.entrySet()) {
            List<BlockPos> all = e.getValue();
            if (all.isEmpty()) continue;
            // Positions still in this set are unvisited; removing one both marks it visited and
            // confirms it belongs to this ore.
            Set<BlockPos> rem = new HashSet<>(all);
            List<List<BlockPos>> clusters = new ArrayList<>();
            // Breadth-first flood fill over the six face neighbours; each seed that is not yet
            // visited starts a new vein.
            for (BlockPos seed : all) {
                if (!rem.contains(seed)) continue;
                List<BlockPos> cl = new ArrayList<>();
                Queue<BlockPos> q = new ArrayDeque<>();
                q.add(seed); rem.remove(seed);
                while (!q.isEmpty()) {
                    BlockPos cur = q.poll(); cl.add(cur);
                    for (Direction dv : Direction.values()) {
                        BlockPos nb = cur.m_121945_(dv);
                        if (rem.remove(nb)) q.add(nb);
                    }
                }
                clusters.add(cl);
            }
            // Veins are ordered largest first, which is what makes veinCenter return the biggest
            // vein.
            clusters.sort((a, b) -> Integer.compare(b.size(), a.size()));
            List<VeinInfo> veins = new ArrayList<>(clusters.size());
            for (List<BlockPos> cl : clusters) {
                // The center is the rounded mean of the members. Example: (0,10,0), (1,10,0) and
                // (1,11,0) average to (0.67, 10.33, 0), giving (1,10,0).
                double cx = cl.stream().mapToInt(Vec3i::m_123341_).average().orElse(0);
                double cy = cl.stream().mapToInt(Vec3i::m_123342_).average().orElse(0);
                double cz = cl.stream().mapToInt(Vec3i::m_123343_).average().orElse(0);
                veins.add(new VeinInfo(new BlockPos((int)Math.round(cx),(int)Math.round(cy),(int)Math.round(cz)),
                        cl.size()));
            }
            // The count is the size of the raw position list, not the sum of the vein sizes.
            sortedResults.add(new OreEntry(e.getKey(), all.size(), veins));
        }
        // Ores are ranked by block count, descending; ties are ordered by registry name, or left
        // as equal if either name is missing.
        sortedResults.sort((a, b) -> {
            int c = Integer.compare(b.count(), a.count());
            if (c != 0) return c;
            ResourceLocation ra = ForgeRegistries.BLOCKS.getKey(a.block());
            ResourceLocation rb = ForgeRegistries.BLOCKS.getKey(b.block());
            return (ra != null && rb != null) ? ra.compareTo(rb) : 0;
        });
    }

    // ─── Book Writing ─────────────────────────────────────────────────────────

    private static void writeBookToChest(Level level, BlockPos sp, List<OreEntry> results) {
        // An empty result list produces no book.
        if (results.isEmpty()) return;
        BlockPos chestPos = null;
        double best = Double.MAX_VALUE;
        // Searches the 5x5x5 cube around the scanner for either of two block types and keeps the
        // one with the smallest m_123331_; strict less-than keeps the first found on ties.
        for (int dx = -CHEST_SEARCH_RADIUS; dx <= CHEST_SEARCH_RADIUS; dx++)
            for (int dy = -CHEST_SEARCH_RADIUS; dy <= CHEST_SEARCH_RADIUS; dy++)
                for (int dz = -CHEST_SEARCH_RADIUS; dz <= CHEST_SEARCH_RADIUS; dz++) {
                    BlockPos c = sp.m_7918_(dx, dy, dz);
                    if (!level.m_46749_(c)) continue;
                    BlockState bs = level.m_8055_(c);
                    if (bs.m_60713_(Blocks.f_50087_)||bs.m_60713_(Blocks.f_50325_)) {
                        double d = sp.m_123331_(c);
                        if (d < best) { best = d; chestPos = c; }
                    }
                }
        if (chestPos == null) return;
        BlockEntity be = level.m_7702_(chestPos);
        if (be == null) return;
        // The item handler is requested with a null side. The book goes into the first slot that
        // takes it completely, judged by the returned remainder; if no slot does, no book is left
        // in the container.
        be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
            ItemStack book = createReportBook(sp, results);
            for (int slot = 0; slot < handler.getSlots(); slot++)
                if (handler.insertItem(slot, book, false).m_41619_()) return;
        });
    }

    /**
     * Page one lists every ore with its total and vein count; each ore then gets its own pages of
     * up to five veins.
     */
    private static ItemStack createReportBook(BlockPos sp, List<OreEntry> results) {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("title", "Ore Report");
        tag.m_128359_("author", "GeoScanner");
        ListTag pages = new ListTag();

        StringBuilder toc = new StringBuilder("=== Ore Report ===\n")
                .append("X").append(sp.m_123341_()).append(" Y").append(sp.m_123342_())
                .append(" Z").append(sp.m_123343_()).append("\nOres: ").append(results.size()).append("\n\n");
        for (OreEntry oe : results)
            toc.append(oe.block().m_49954_().getString()).append(": ")
                    .append(oe.count()).append(" (").append(oe.veins().size()).append("v)\n");
        addPage(pages, toc.toString());

        for (OreEntry oe : results) {
            String name = oe.block().m_49954_().getString();
            List<VeinInfo> veins = oe.veins();
            // Math.max(1, ...) gives an ore with no veins one header page. Example: 12 veins gives
            // pages starting at 0, 5 and 10, holding veins 1-5, 6-10 and 11-12.
            for (int s = 0; s < Math.max(1, veins.size()); s += 5) {
                StringBuilder sb = new StringBuilder(s == 0
                        ? "-- "+name+" --\nBlocks:"+oe.count()+" Veins:"+veins.size()+"\n\n"
                        : name+" (cont.)\n\n");
                for (int i = s; i < Math.min(s+5, veins.size()); i++) {
                    VeinInfo vi = veins.get(i);
                    sb.append("#").append(i+1).append(" (").append(vi.size()).append("blk)\n")
                            .append("X").append(vi.center().m_123341_())
                            .append(" Y").append(vi.center().m_123342_())
                            .append(" Z").append(vi.center().m_123343_()).append("\n");
                }
                addPage(pages, sb.toString());
            }
        }
        tag.m_128365_("pages", pages);
        // The resolved flag is stored as the int 1.
        tag.m_128405_("resolved", 1);
        book.m_41751_(tag);
        return book;
    }

    /**
     * Each page is stored as a string tag holding a text component serialized through
     * Component.Serializer.
     */
    private static void addPage(ListTag pages, String text) {
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(text))));
    }

    // ─── Particles ───────────────────────────────────────────────────────────

    private static void spawnColumnBeam(ServerLevel level, int x, int z, int baseY, int h) {
        // One particle every 8 blocks up the column; a height of 384 gives 48 particles.
        for (int y = baseY; y < baseY + h; y += 8)
            level.m_8767_(ParticleTypes.f_123810_, x+0.5, y+0.5, z+0.5, 1, 0,0,0, 0);
    }
}
