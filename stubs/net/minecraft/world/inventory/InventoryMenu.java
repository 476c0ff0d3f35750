// Stand-in for the player's inventory menu; the screens only hand it on.
package net.minecraft.world.inventory;

public class InventoryMenu {}
