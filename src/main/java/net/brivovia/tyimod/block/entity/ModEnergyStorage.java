package net.brivovia.tyimod.block.entity;

import net.minecraftforge.energy.EnergyStorage;

/**
 * The machines' energy buffer: takes in at most maxReceive a call and gives none out. setEnergy
 * restores the stored amount when a block entity loads or a menu syncs.
 */
public class ModEnergyStorage extends EnergyStorage {
    public ModEnergyStorage(int capacity, int maxReceive) {
        super(capacity, maxReceive, 0);
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }
}
