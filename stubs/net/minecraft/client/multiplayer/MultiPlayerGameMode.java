// Stand-in for the client's game mode: which game type the player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {

    public GameType type;

    public MultiPlayerGameMode(GameType type) { this.type = type; }

    public GameType m_105295_() { return type; }
}
