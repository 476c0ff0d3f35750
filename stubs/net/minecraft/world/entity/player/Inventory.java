// Stand-in for the player's inventory; the screens only hand it on.
package net.minecraft.world.entity.player;

public class Inventory {}
