// Stand-in for the vanilla creative inventory: a 195 wide panel with a search box that takes typed keys.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/creative_inventory/tab_items.png");

    /** The search box: focused by a click on it, then it takes typed keys. */
    public static class SearchBox extends AbstractWidget {
        public boolean focused;
        public final StringBuilder text = new StringBuilder();

        SearchBox(int x, int y) { super(x, y, 80, 9); }
    }

    public SearchBox search;

    /**
     * The feature flags and operator flag are ignored here, unlike the game's screen, which uses
     * them to choose the tabs and items it shows.
     */
    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet features, boolean operator) {
        super(player.f_36095_, player.m_150109_(), Component.m_237113_(""));
        f_97726_ = 195;
        f_97727_ = 136;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        search = addWidget(new SearchBox(f_97735_ + 82, f_97736_ + 6));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 || !search.focused) return super.m_7933_(keyCode, scanCode, modifiers);
        // Key codes go straight into the text here, unlike the game's search box, which gets its
        // text from typed characters.
        search.text.append((char) keyCode);
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        search.focused = search.isMouseOver(mouseX, mouseY);
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }
}
