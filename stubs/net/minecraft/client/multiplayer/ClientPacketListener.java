// Stand-in for the client's connection: only the enabled feature flags.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {

    private final FeatureFlagSet features = new FeatureFlagSet();

    /**
     * Always this one set; in the game the enabled flags come from the server.
     */
    public FeatureFlagSet m_247016_() { return features; }
}
