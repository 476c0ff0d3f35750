// Stand-in for the game's Mth: clamp and lerp.
package net.minecraft.util;

public final class Mth {

    private Mth() {}

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
