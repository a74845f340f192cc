package net.brivovia.tyimod.block.entity;

import net.minecraftforge.energy.EnergyStorage;

/**
 * The machines' energy buffer: takes in at most maxReceive a call and gives none out. setEnergy
 * restores the stored amount when a block entity loads or a menu syncs; the machine itself spends
 * it through useEnergy.
 */
public class ModEnergyStorage extends EnergyStorage {
    public ModEnergyStorage(int capacity, int maxReceive) {
        super(capacity, maxReceive, 0);
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    /** Takes amount when that much is stored and returns true; otherwise takes nothing. */
    public boolean useEnergy(int amount) {
        if (energy < amount) return false;
        energy -= amount;
        return true;
    }
}
