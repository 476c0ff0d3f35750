// Stand-in for the vanilla inventory screen: its panel, and the player-model draw that it records.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");

    public InventoryScreen(LocalPlayer player) {
        super(player.f_36095_, player.m_150109_(), Component.m_237113_("Inventory"));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    /** Draws the entity standing at x, y, looking toward the offsets. */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int size, float lookX, float lookY, LivingEntity entity) {
        // Records only x, y and size; the game's method draws the entity turned toward the
        // offsets.
        graphics.model(x, y, size);
    }
}
