// Stand-in for the game window: the GUI size and the GUI scale, no real window.
package com.mojang.blaze3d.platform;

public class Window {

    public final int guiWidth;
    public final int guiHeight;
    private final double guiScale;

    public Window(int guiWidth, int guiHeight, double guiScale) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.guiScale = guiScale;
    }

    /** The GUI scale. */
    public double m_85449_() { return guiScale; }
}
