// Stand-in for the game's KeyMapping: a named key that counts its pending clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {

    public final String name;
    public final int keyCode;
    public final String category;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // The type is ignored; every mapping matches by key code.
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public void click() { clicks++; }

    /** Takes one pending click. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    /** Whether the key is this mapping's key. */
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }
}
