// Stand-in for the game's AbstractWidget: a placed rectangle on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractWidget implements GuiEventListener {

    private int x;
    private int y;
    private final int width;
    private final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int m_252754_() { return x; }

    public void m_252865_(int x) { this.x = x; }

    public int m_252907_() { return y; }

    public void m_253211_(int y) { this.y = y; }

    /**
     * Ignores the visible and active flags, which the game's widget checks first.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
