// Stand-in for the game's LivingEntity: what the player model draw takes.
package net.minecraft.world.entity;

public abstract class LivingEntity {}
