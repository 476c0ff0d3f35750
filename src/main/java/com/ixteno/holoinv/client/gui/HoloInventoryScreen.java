/*
 * Shows the player's inventory menu as a floating panel drawn scaled about its centre, tilted and
 * nudged toward the cursor, and optionally revealed through a growing clip rectangle. Mouse input
 * is mapped back to unscaled coordinates by toLocalX/toLocalY before reaching super. Each frame
 * reports the cursor delta to HoloState, sets the clip if the reveal is running, and draws the
 * container under a pushed pose. It then draws the player model outside the pose at manually
 * transformed coordinates, removes the clip and draws tooltips. HoloState.getProgress drives fade,
 * tilt and glow, and closing starts HoloState's lowering.
 */
package com.ixteno.holoinv.client.gui;

import com.ixteno.holoinv.client.HoloState;
import com.ixteno.holoinv.client.HoloTuning;
import com.ixteno.holoinv.client.KeyBindings;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HoloInventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    /**
     * Blitted from texture origin 0,0 over a f_97726_ × f_97727_ region.
     */
    private static final ResourceLocation VANILLA_TEXTURE =
            new ResourceLocation("textures/gui/container/inventory.png");

    private static final int COLOR_GLOW = 0x00FFFFFF;
    private static final int COLOR_EDGE = 0xAAFFFFFF;

    // CRT reveal tuning: 0.0-0.4 line phase, >0.4 vertical expand phase.
    private static final float CRT_LINE_PHASE = 0.4f;
    private static final float CRT_MIN_HEIGHT_PX = 3.0f;
    private static final long CRT_OPEN_DURATION_NANOS = 400_000_000L;

    /**
     * NaN means no prior sample, so the first frame sends no cursor kick.
     */
    private double lastRawMouseX = Double.NaN;
    private double lastRawMouseY = Double.NaN;
    private final boolean crtReveal;
    /**
     * Set at construction; the reveal timer counts from object creation.
     */
    private final long crtOpenStartNanos;

    public HoloInventoryScreen(LocalPlayer player, boolean crtReveal) {
        super(player.f_36095_, player.m_150109_(), Component.m_237113_("Holographic Inventory"));
        // The blit, centre and glow rectangles all use these two values.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.crtReveal = crtReveal;
        this.crtOpenStartNanos = System.nanoTime();
    }

    /**
     * Example: 100 ms elapsed gives t = 0.25 and a smoothstepped 0.15625; without the reveal it
     * returns 1.
     */
    private float crtOpenProgress() {
        if (!crtReveal) return 1.0f;
        long elapsed = System.nanoTime() - crtOpenStartNanos;
        float t = Mth.m_14036_(elapsed / (float) CRT_OPEN_DURATION_NANOS, 0.0f, 1.0f);
        // smoothstep easing
        return t * t * (3f - 2f * t);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Only the origin moves here; no child widgets are shifted. Example: f_96543_ = 400 gives
        // (224 / 2) + 40 = 152.
        this.f_97735_ = (int) (((this.f_96543_ - this.f_97726_) / 2.0f) + (this.f_96543_ * 0.10f));
        this.f_97736_ = (int) (this.f_96544_ * 0.34f);
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Checked before super, so either binding closes the screen even if the parent would have
        // handled the key.
        if (this.f_96541_ != null && (
                this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode) ||
                KeyBindings.OPEN_HOLO_INVENTORY.m_90832_(keyCode, scanCode)
        )) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
        HoloState.startLowering();
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // startLowering runs here unless consumeOverlayIncoming returns true.
        if (!HoloState.consumeOverlayIncoming()) HoloState.startLowering();
    }

    /**
     * Empty override, so the parent's m_280273_ draws nothing behind the panel.
     */
    @Override public void m_280273_(GuiGraphics guiGraphics) {}

    /**
     * Panel scale compensated by the current GUI scale factor.
     */
    private float getEffectiveScale() {
        if (this.f_96541_ == null) return HoloTuning.panelScale;
        double currentScale = this.f_96541_.m_91268_().m_85449_();
        // Example: panelScale 1.0 at GUI scale 4 gives 0.5; at 2 it is unchanged.
        return (float) (HoloTuning.panelScale * (2.0 / currentScale));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(toLocalX(mouseX), toLocalY(mouseY), button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Deltas are only divided by the scale; absolute positions are re-centred.
        return super.m_7979_(
                toLocalX(mouseX), toLocalY(mouseY),
                button,
                dragX / getEffectiveScale(),
                dragY / getEffectiveScale()
        );
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(toLocalX(mouseX), toLocalY(mouseY), button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Called first so every frame's cursor movement reaches HoloState.
        feedCursorKick(mouseX, mouseY);

        float amount = easedOpenAmount();
        float cx = this.f_97735_ + this.f_97726_ / 2.0f;
        float cy = this.f_97736_ + this.f_97727_ / 2.0f;
        // Normalised cursor offset, saturating at 140 px from the centre.
        float nx = Mth.m_14036_((mouseX - cx) / 140.0f, -1.0f, 1.0f);
        float ny = Mth.m_14036_((mouseY - cy) / 140.0f, -1.0f, 1.0f);

        int localMouseX = (int) toLocalX(mouseX);
        int localMouseY = (int) toLocalY(mouseY);
        float effectiveScale = getEffectiveScale();

        float revealAmount = crtOpenProgress();
        boolean clipping = crtReveal && revealAmount < 1.0f;
        if (clipping) {
            float wobbleX = nx * 3.0f * amount;
            float wobbleY = ny * 3.0f * amount;
            // Same wobble as the pose offset below, so the clip tracks the shifted panel.
            int[] bounds = computeCrtScissorBounds(revealAmount, cx, cy, wobbleX, wobbleY, effectiveScale);
            guiGraphics.m_280588_(bounds[0], bounds[1], bounds[2], bounds[3]);
        }

        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // Shift to the centre, scale, rotate by nx*1.5*amount, offset by nx*3*amount screen
        // pixels, then shift back.
        pose.m_252880_(cx, cy, 0.0f);
        pose.m_85841_(effectiveScale, effectiveScale, 1.0f);
        pose.m_252781_(Axis.f_252403_.m_252977_(nx * 1.5f * amount));
        pose.m_252880_(nx * 3.0f * amount / effectiveScale, ny * 3.0f * amount / effectiveScale, 0.0f);
        pose.m_252880_(-cx, -cy, 0.0f);
        super.m_88315_(guiGraphics, localMouseX, localMouseY, partialTick);
        pose.m_85849_();

        // The model is drawn after the pose is popped, so its position and size are scaled about
        // the centre by hand; the tilt and wobble are not applied to it.
        if (this.easedOpenAmount() > 0 && this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            int baseX = this.f_97735_ + 51;
            int baseY = this.f_97736_ + 75;
            int entityX = Math.round(cx + (baseX - cx) * effectiveScale);
            // Example: f_97735_ = 112 gives cx = 200 and baseX = 163; at scale 2, entityX = 200 +
            // (−37 × 2) = 126.
            int entityY = Math.round(cy + (baseY - cy) * effectiveScale);
            int entitySize = Math.round(30.0f * effectiveScale);
            float mouseXOffset = entityX - mouseX;
            // The vertical look target is 45 scaled pixels above the model's anchor.
            float mouseYOffset = (entityY - 45.0f * effectiveScale) - mouseY;
            InventoryScreen.m_274545_(guiGraphics, entityX, entityY, entitySize, mouseXOffset, mouseYOffset, this.f_96541_.f_91074_);
        }
        // Removed only after the model is drawn, so the model is clipped by the reveal too.
        if (clipping) {
            guiGraphics.m_280618_();
        }
        // Runs outside the pose, so tooltips are in screen space at the raw cursor.
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiG, float partialTick, int mouseX, int mouseY) {
        float amount = easedOpenAmount();
        // Nothing, including the glow, is drawn at zero open amount.
        if (amount <= 0) return;
        // With the reveal, the clip does the showing, so the texture stays opaque; otherwise it
        // fades with the open amount.
        float alpha = crtReveal ? 1.0f : amount;
        guiG.m_280246_(1.0f, 1.0f, 1.0f, alpha);
        guiG.m_280218_(VANILLA_TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
        // Resets the tint so later draws are not faded.
        guiG.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        drawGlow(guiG, this.f_97735_ - 1, this.f_97736_ - 1, this.f_97726_ + 2, this.f_97727_ + 2,
                crtReveal ? 1.0f : amount);
    }

    /**
     * Empty override, so the parent's m_280003_ draws nothing.
     */
    @Override protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {}

    private void feedCursorKick(int mouseX, int mouseY) {
        if (!Double.isNaN(lastRawMouseX)) {
            HoloState.addCursorKick(
                    (float)(mouseX - lastRawMouseX),
                    (float)(mouseY - lastRawMouseY)
            );
        }
        lastRawMouseX = mouseX;
        lastRawMouseY = mouseY;
    }

    /**
     * Undoes only the scale about the centre. Example: centre 200, scale 2, mouse 260 gives 230.
     */
    private double toLocalX(double mouseX) {
        double cx = this.f_97735_ + this.f_97726_ / 2.0;
        return cx + (mouseX - cx) / getEffectiveScale();
    }

    private double toLocalY(double mouseY) {
        double cy = this.f_97736_ + this.f_97727_ / 2.0;
        return cy + (mouseY - cy) / getEffectiveScale();
    }

    /**
     * Returns {x1, y1, x2, y2}. Up to a reveal of 0.4, the width grows at minimum height; after
     * that, the height grows from the minimum to f_97727_.
     */
    private int[] computeCrtScissorBounds(float revealAmount,
                                          float cx,
                                          float cy,
                                          float wobbleX,
                                          float wobbleY,
                                          float effectiveScale) {
        float lineFrac = Mth.m_14036_(revealAmount / CRT_LINE_PHASE, 0.0f, 1.0f);
        float expandFrac = Mth.m_14036_((revealAmount - CRT_LINE_PHASE) / (1.0f - CRT_LINE_PHASE), 0.0f, 1.0f);
        float localWidth = this.f_97726_ * lineFrac;
        // The 0.01 floor avoids division by zero; the min caps the line at the panel height.
        float minHeightLocal = Math.min(this.f_97727_, CRT_MIN_HEIGHT_PX / Math.max(effectiveScale, 0.01f));
        float localHeight = Mth.m_14179_(expandFrac, minHeightLocal, this.f_97727_);
        float screenHalfW = localWidth * effectiveScale / 2.0f;
        float screenHalfH = localHeight * effectiveScale / 2.0f;
        float centerX = cx + wobbleX;
        float centerY = cy + wobbleY;
        return new int[] {
                Math.round(centerX - screenHalfW),
                Math.round(centerY - screenHalfH),
                Math.round(centerX + screenHalfW),
                Math.round(centerY + screenHalfH)
        };
    }

    private void drawGlow(GuiGraphics guiG, int x, int y, int w, int h, float amount) {
        // Pulse oscillates between 0.2 and 1.0, about every 2.5 s.
        float pulse = 0.6f + 0.4f * (float) Math.sin(System.nanoTime() / 400_000_000.0);
        int maxSpread = 20;
        // Rings from the outside in; inset 20 has zero falloff and is skipped. Example: amount 1,
        // pulse 1, inset 10 gives alpha 75.
        for (int inset = maxSpread; inset >= 1; inset--) {
            float falloff = 1.0f - (inset / (float) maxSpread);
            int alpha = Math.round(150f * amount * pulse * falloff);
            if (alpha > 0) {
                int color = (alpha << 24) | COLOR_GLOW;
                drawBorder(guiG, x - inset, y - inset, w + inset * 2, h + inset * 2, color);
            }
        }
        // Edge alpha at amount 1 ranges from 204 to 255 as the pulse varies.
        int edgeAlpha = Math.round(255f * amount * (0.75f + 0.25f * pulse));
        drawBorder(guiG, x, y, w, h, (edgeAlpha << 24) | COLOR_GLOW);
    }

    /**
     * Four one-pixel strips; the corners are drawn twice.
     */
    private void drawBorder(GuiGraphics guiG, int x, int y, int w, int h, int color) {
        guiG.m_280509_(x,         y,         x + w,     y + 1,     color);
        guiG.m_280509_(x,         y + h - 1, x + w,     y + h,     color);
        guiG.m_280509_(x,         y,         x + 1,     y + h,     color);
        guiG.m_280509_(x + w - 1, y,         x + w,     y + h,     color);
    }

    /**
     * Smoothstep of HoloState's progress; the input is not clamped here.
     */
    private float easedOpenAmount() {
        float t = HoloState.getProgress();
        return t * t * (3f - 2f * t);
    }
}
