// Stand-in for the player's abilities: whether it may build instantly.
package net.minecraft.world.entity.player;

public class Abilities {

    public boolean f_35937_;
}
