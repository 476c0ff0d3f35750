/*
 * Wraps the parent creative inventory screen so it is drawn scaled about the panel centre, tilted
 * and nudged toward the cursor, and optionally revealed through a growing clip rectangle. Incoming
 * mouse positions go through toLocalX/toLocalY before reaching super, which undoes the scale so
 * clicks land on the slots as drawn. Each render frame reports the cursor delta to HoloState, sets
 * the clip if the reveal is still running, draws the parent under a pushed pose, then draws
 * tooltips untransformed. HoloState.getProgress drives the tilt, fade and glow strength, and
 * closing the screen tells HoloState to start lowering.
 */
package com.ixteno.holoinv.client.gui;

import com.ixteno.holoinv.client.HoloState;
import com.ixteno.holoinv.client.HoloTuning;
import com.ixteno.holoinv.client.KeyBindings;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class HoloCreativeInventoryScreen extends CreativeModeInventoryScreen {

    /**
     * Alpha byte is zero on purpose: drawGlow ORs the computed alpha into the top byte.
     */
    private static final int COLOR_GLOW = 0x00FFFFFF;
    private static final int COLOR_EDGE = 0xAAFFFFFF;

    // CRT reveal tuning: 0.0-0.4 line phase, >0.4 vertical expand phase.
    private static final float CRT_LINE_PHASE = 0.4f;
    /**
     * Minimum clip height in screen pixels while the reveal is still a thin line;
     * computeCrtScissorBounds divides it by the scale to get local units.
     */
    private static final float CRT_MIN_HEIGHT_PX = 3.0f;
    /**
     * 400 ms total reveal time.
     */
    private static final long CRT_OPEN_DURATION_NANOS = 400_000_000L;

    /**
     * NaN means no previous sample, so feedCursorKick skips the first frame instead of reporting a
     * jump from the origin.
     */
    private double lastRawMouseX = Double.NaN;
    private double lastRawMouseY = Double.NaN;
    /**
     * Gate for m_280072_: true only while m_88315_ calls it after the pose is popped, so any call
     * made inside the transformed parent render draws nothing.
     */
    private boolean renderNativeTooltip = false;
    private final boolean crtReveal;
    /**
     * Captured in the constructor, so the reveal clock starts when the screen object is created.
     */
    private final long crtOpenStartNanos;

    public HoloCreativeInventoryScreen(LocalPlayer player, boolean crtReveal) {
        super(player, player.f_108617_.m_247016_(), player.m_150110_().f_35937_);
        this.crtReveal = crtReveal;
        this.crtOpenStartNanos = System.nanoTime();
    }

    /**
     * Smoothstepped 0..1 reveal fraction, or 1 with no reveal. Example: 100 ms elapsed gives t =
     * 0.25 and a result of 0.0625 * 2.5 = 0.15625; at 200 ms it is exactly 0.5.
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
        // Example: f_96543_ = 400 and f_97726_ = 195 give 102.5 + 40 = 142.5, truncated to 142.
        int targetLeftPos = (int) (((this.f_96543_ - this.f_97726_) / 2.0f) + (this.f_96543_ * 0.10f));
        int targetTopPos  = (int) (this.f_96544_ * 0.34f);
        int dx = targetLeftPos - this.f_97735_;
        int dy = targetTopPos  - this.f_97736_;
        this.f_97735_ = targetLeftPos;
        this.f_97736_ = targetTopPos;
        // super placed the children relative to the old origin, so each AbstractWidget is moved by
        // the same dx/dy to stay aligned with the moved panel.
        for (GuiEventListener child : this.m_6702_()) {
            if (child instanceof AbstractWidget widget) {
                widget.m_252865_(widget.m_252754_() + dx);
                widget.m_253211_(widget.m_252907_() + dy);
            }
        }
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The parent gets the key first; the holo binding closes the screen only if the parent did
        // not consume it.
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (this.f_96541_ != null && KeyBindings.OPEN_HOLO_INVENTORY.m_90832_(keyCode, scanCode)) {
            this.m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
        HoloState.startLowering();
    }

    @Override
    public void m_7861_() {
        super.m_7861_();
        // Lowering starts here only when consumeOverlayIncoming returns false.
        if (!HoloState.consumeOverlayIncoming()) HoloState.startLowering();
    }

    /**
     * Empty override, so nothing from the parent's m_280273_ is drawn behind the panel.
     */
    @Override public void m_280273_(GuiGraphics guiGraphics) {}

    /**
     * Panel scale compensated by the current GUI scale factor.
     */
    private float getEffectiveScale() {
        if (this.f_96541_ == null) return HoloTuning.panelScale;
        double currentScale = this.f_96541_.m_91268_().m_85449_();
        // Scales panelScale against a GUI scale of 2 so the on-screen size stays the same.
        // Example: panelScale 1.0 at GUI scale 4 gives 0.5, and at 2 gives 1.0.
        return (float) (HoloTuning.panelScale * (2.0 / currentScale));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(toLocalX(mouseX), toLocalY(mouseY), button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag deltas are differences, so they are only divided by the scale, not re-centred.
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
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return super.m_6050_(toLocalX(mouseX), toLocalY(mouseY), delta);
    }

    @Override
    protected void m_280072_(GuiGraphics guiGraphics, int x, int y) {
        // Tooltips must be rendered in screen space, not under the local-space transform.
        if (this.renderNativeTooltip) {
            super.m_280072_(guiGraphics, x, y);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Runs before any early exit so every frame's cursor movement reaches HoloState.
        feedCursorKick(mouseX, mouseY);

        float amount = easedOpenAmount();
        float cx = this.f_97735_ + this.f_97726_ / 2.0f;
        float cy = this.f_97736_ + this.f_97727_ / 2.0f;
        // Cursor offset from the centre, saturating at 140 px. Example: 70 px right of centre
        // gives nx = 0.5.
        float nx = Mth.m_14036_((mouseX - cx) / 140.0f, -1.0f, 1.0f);
        float ny = Mth.m_14036_((mouseY - cy) / 140.0f, -1.0f, 1.0f);

        int localMouseX = (int) toLocalX(mouseX);
        int localMouseY = (int) toLocalY(mouseY);
        float effectiveScale = getEffectiveScale();

        float revealAmount = crtOpenProgress();
        // Clipping applies only while the reveal is unfinished; at 1.0 no clip is set.
        boolean clipping = crtReveal && revealAmount < 1.0f;
        if (clipping) {
            float wobbleX = nx * 3.0f * amount;
            float wobbleY = ny * 3.0f * amount;
            // The wobble equals the nx*3*amount on-screen offset applied to the pose below, so the
            // clip follows the panel as it shifts.
            int[] bounds = computeCrtScissorBounds(revealAmount, cx, cy, wobbleX, wobbleY, effectiveScale);
            // Set in screen space before the pose push, because the bounds were already converted
            // to screen pixels.
            guiGraphics.m_280588_(bounds[0], bounds[1], bounds[2], bounds[3]);
        }

        PoseStack pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // Shift to the centre, scale, rotate by nx*1.5*amount, offset, then shift back, so the
        // panel scales and tilts about its own centre. The offset is divided by the scale so it
        // comes out as nx*3*amount screen pixels.
        pose.m_252880_(cx, cy, 0.0f);
        pose.m_85841_(effectiveScale, effectiveScale, 1.0f);
        pose.m_252781_(Axis.f_252403_.m_252977_(nx * 1.5f * amount));
        pose.m_252880_(nx * 3.0f * amount / effectiveScale, ny * 3.0f * amount / effectiveScale, 0.0f);
        pose.m_252880_(-cx, -cy, 0.0f);
        // The parent receives the local mouse position so its hover checks match the scaled slots.
        super.m_88315_(guiGraphics, localMouseX, localMouseY, partialTick);
        pose.m_85849_();
        if (clipping) {
            // The clip is removed only after the pose is popped, so it covers the whole
            // transformed draw.
            guiGraphics.m_280618_();
        }

        // Render tooltips in screen space.
        this.renderNativeTooltip = true;
        // The flag is set just around this call so the tooltip draws in screen space at the raw
        // cursor.
        this.m_280072_(guiGraphics, mouseX, mouseY);
        this.renderNativeTooltip = false;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        float amount = easedOpenAmount();
        // Nothing is drawn at zero open amount, not even the glow.
        if (amount <= 0.0f) return;
        // With the reveal, the clip does the showing, so the texture is opaque; without it, the
        // panel fades in with the open amount.
        float alpha = crtReveal ? 1.0f : amount;
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, alpha);
        super.m_7286_(guiGraphics, partialTick, mouseX, mouseY);
        // Resets the colour so later draws are not tinted by the fade alpha.
        guiGraphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        drawGlow(guiGraphics, this.f_97735_ - 1, this.f_97736_ - 1, this.f_97726_ + 2, this.f_97727_ + 2,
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
     * Inverse of the scale about the centre; the tilt and cursor offset are not undone. Example:
     * centre 200, scale 2, mouse 260 gives 230.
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
     * Returns {x1, y1, x2, y2} in screen pixels. Example: at reveal 0.2, lineFrac is 0.5 and
     * expandFrac is 0, giving a half-width line of minimum height; at 0.7, lineFrac is 1 and
     * expandFrac is 0.5, giving full width and half-way height.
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
        // The scale floor of 0.01 prevents division by zero, and the min keeps the line no taller
        // than the panel.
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

    private void drawGlow(GuiGraphics guiGraphics, int x, int y, int w, int h, float amount) {
        // pulse swings between 0.2 and 1.0, with a period of about 2.5 s (2π × 0.4 s).
        float pulse = 0.6f + 0.4f * (float) Math.sin(System.nanoTime() / 400_000_000.0);
        int maxSpread = 20;
        // Twenty rings from the outside in. Falloff is 0 at inset 20, so that ring is skipped, and
        // 0.95 at inset 1. Example: amount 1, pulse 1 and inset 10 give alpha 75.
        for (int inset = maxSpread; inset >= 1; inset--) {
            float falloff = 1.0f - (inset / (float) maxSpread);
            int alpha = Math.round(150f * amount * pulse * falloff);
            if (alpha > 0) {
                int color = (alpha << 24) | COLOR_GLOW;
                drawBorder(guiGraphics, x - inset, y - inset, w + inset * 2, h + inset * 2, color);
            }
        }
        // The solid edge keeps at least 75% brightness: at amount 1 it ranges from 204 (pulse 0.2)
        // to 255.
        int edgeAlpha = Math.round(255f * amount * (0.75f + 0.25f * pulse));
        drawBorder(guiGraphics, x, y, w, h, (edgeAlpha << 24) | COLOR_GLOW);
    }

    /**
     * Four one-pixel strips along the rectangle's edges; the corner pixels are covered by two
     * strips.
     */
    private void drawBorder(GuiGraphics guiGraphics, int x, int y, int w, int h, int color) {
        guiGraphics.m_280509_(x,         y,         x + w,     y + 1,     color);
        guiGraphics.m_280509_(x,         y + h - 1, x + w,     y + h,     color);
        guiGraphics.m_280509_(x,         y,         x + 1,     y + h,     color);
        guiGraphics.m_280509_(x + w - 1, y,         x + w,     y + h,     color);
    }

    /**
     * Smoothsteps HoloState's progress with no clamp, so values outside 0..1 pass straight into
     * the curve.
     */
    private float easedOpenAmount() {
        float t = HoloState.getProgress();
        return t * t * (3f - 2f * t);
    }
}
