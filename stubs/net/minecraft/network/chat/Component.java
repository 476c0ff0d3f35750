// Stand-in for the game's chat Component: literal text.
package net.minecraft.network.chat;

public final class Component {

    private final String text;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    /**
     * Gives the bare text; the game's Component gives a debug form instead.
     */
    @Override
    public String toString() { return text; }
}
