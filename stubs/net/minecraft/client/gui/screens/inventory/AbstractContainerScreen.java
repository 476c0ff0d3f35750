// Stand-in for the game's AbstractContainerScreen: a centred panel; remembers the last point each handler got.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerScreen<T> extends Screen {

    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;
    /** The last point a mouse handler or render was handed. */
    public double[] lastPoint;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {}

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        onPanel(mouseX, mouseY);
        m_7286_(graphics, partialTick, mouseX, mouseY);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** Background. */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** Labels. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    /** Tooltip at the point. */
    protected void m_280072_(GuiGraphics graphics, int x, int y) { graphics.tooltip(x, y); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { return onPanel(mouseX, mouseY); }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return onPanel(mouseX, mouseY); }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { return onPanel(mouseX, mouseY); }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return onPanel(mouseX, mouseY); }

    /**
     * The game's handlers act on slots and the carried item. This stub only records the point and
     * reports whether it lies inside the panel.
     */
    private boolean onPanel(double x, double y) {
        lastPoint = new double[] {x, y};
        return x >= f_97735_ && y >= f_97736_ && x < f_97735_ + f_97726_ && y < f_97736_ + f_97727_;
    }
}
