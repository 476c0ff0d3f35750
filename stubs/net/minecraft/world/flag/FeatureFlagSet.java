// Stand-in for the game's FeatureFlagSet; the creative screen only takes it.
package net.minecraft.world.flag;

public class FeatureFlagSet {}
