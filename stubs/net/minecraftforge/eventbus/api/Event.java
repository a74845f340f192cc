// Stand-in for Forge 47 (stubs/): the base of events posted on a bus.
package net.minecraftforge.eventbus.api;

public class Event {}
