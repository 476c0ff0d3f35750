package com.ixteno.holoinv.client;

import com.ixteno.holoinv.HoloInventoryMod;
import com.ixteno.holoinv.client.gui.HoloCreativeInventoryScreen;
import com.ixteno.holoinv.client.gui.HoloInventoryScreen;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the holographic inventory: intercepts the vanilla inventory screens,
 * animates the main arm, hand and camera, and opens the holographic
 * {@link HoloInventoryScreen} / {@link HoloCreativeInventoryScreen}.
 */
@Mod.EventBusSubscriber(modid = HoloInventoryMod.MODID, value = Dist.CLIENT)
public final class ClientEventHandler {

    // Camera wobble while the hologram is raising or lowering.
    private static final float WOBBLE_DEGREES = 1.4f;
    private static final float WOBBLE_FREQUENCY = 1.1f;

    private ClientEventHandler() {}

    // -----------------------------------------------------------------
    //  Tick: run the open/close state machine and open the holo screen
    // -----------------------------------------------------------------

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire twice; acting only on END runs the state machine once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no local player (title screen, disconnect) the hologram state is cleared so nothing
        // carries into the next world.
        if (mc.f_91074_ == null) {
            HoloState.reset();
            return;
        }

        // If the keybind is pressed while no screen is open, route it through
        // the same open path used for the intercepted vanilla inventory.
        while (KeyBindings.OPEN_HOLO_INVENTORY.m_90859_()) {
            // Drains every queued press, but the screen opens only when no other screen is up;
            // presses made with a screen open are discarded.
            if (mc.f_91080_ == null) triggerOpen(mc);
        }

        // Sync the state machine with GUI transitions. Holo-inventory screens
        // and JEI overlay screens keep the animation going; any other screen
        // resets it.
        Screen current = mc.f_91080_;
        boolean holoScreen = current instanceof HoloInventoryScreen
                          || current instanceof HoloCreativeInventoryScreen;

        // Closing the holo screen leaves no screen open, which is the cue to lower the arm; the
        // check for OPEN keeps it from restarting a lowering already under way.
        if (current == null) {
            if (HoloState.getPhase() == HoloState.Phase.OPEN) HoloState.startLowering();
        } else if (HoloState.getPhase() != HoloState.Phase.CLOSED
                && !holoScreen
                && !isOverlayScreen(current)) {
            // Returning here skips tick(), so a reset cannot be followed by a screen open on the
            // same tick.
            HoloState.reset();
            return;
        }

        // Advance the state machine and open the holo screen once the
        // raise animation reaches OPEN.
        boolean ready = HoloState.tick();
        // The screen opens only if nothing else took the slot during the raise; otherwise the
        // hologram stays OPEN with no screen until the next transition.
        if (ready && mc.f_91080_ == null) {
            mc.m_91152_(isCreative(mc)
                    ? new HoloCreativeInventoryScreen(mc.f_91074_, false)
                    : new HoloInventoryScreen(mc.f_91074_, false));
        }
    }

    /**
     * Shared open path for the keybind and the intercepted vanilla inventory.
     * With an item in the main hand the hologram opens instantly; otherwise
     * the arm raise starts and the screen opens once it finishes.
     */
    private static void triggerOpen(Minecraft mc) {
        // No player means no hand to inspect, so it falls back to the animated raise.
        if (mc.f_91074_ == null) { HoloState.startRaising(); return; }
        // The held item decides the path: a full main hand skips the raise because the arm pose is
        // not drawn over an item.
        boolean handFull = !mc.f_91074_.m_21205_().m_41619_();

        if (handFull) {
            // HoloState.startRaisingInstant jumps the hologram to OPEN and
            // seeds its yaw/pitch baseline — no animation timer to wait on.
            HoloState.startRaisingInstant();
            mc.m_91152_(isCreative(mc)
                    ? new HoloCreativeInventoryScreen(mc.f_91074_, true)
                    : new HoloInventoryScreen(mc.f_91074_, true));
        } else {
            HoloState.startRaising();
        }
    }

    // -----------------------------------------------------------------
    //  Vanilla inventory interception
    // -----------------------------------------------------------------

    /**
     * Intercept vanilla inventory screens: cancel them and open the
     * hologram instead.
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        Screen newScreen = event.getNewScreen();
        if (newScreen == null) return;

        // Exact class match, not instanceof, so subclasses such as the holo screens themselves are
        // not intercepted and re-opened in a loop.
        boolean isVanillaInv = newScreen.getClass() == InventoryScreen.class
                            || newScreen.getClass() == CreativeModeInventoryScreen.class;

        if (isVanillaInv) {
            // Cancelling stops the vanilla screen; triggerOpen then opens a holo screen or starts
            // the raise.
            event.setCanceled(true);
            triggerOpen(Minecraft.m_91087_());
            return;
        }

        // Flag JEI overlay screens opened while the hologram is active.
        if (isOverlayScreen(newScreen) && HoloState.getPhase() != HoloState.Phase.CLOSED) {
            // Only the flag is set here; the tick handler separately lets these screens keep the
            // animation alive.
            HoloState.markOverlayIncoming();
        }
    }

    private static boolean isCreative(Minecraft mc) {
        return mc.f_91072_ != null && mc.f_91072_.m_105295_() == GameType.CREATIVE;
    }

    /**
     * Identify JEI's overlay screens by class name.
     */
    private static boolean isOverlayScreen(Screen screen) {
        if (screen == null) return false;
        // Any screen class under this package prefix counts, so unrelated screens from that
        // package also keep the hologram open.
        return screen.getClass().getName().startsWith("mezz.jei");
    }

    // -----------------------------------------------------------------
    //  Arm / hand pose
    // -----------------------------------------------------------------

    /**
     * Applies the raise transform to the main arm only.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRenderArm(RenderArmEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Off-hand arm renders are skipped; with no player every arm gets the transform.
        if (mc.f_91074_ != null && event.getArm() != mc.f_91074_.m_5737_()) return;
        // Lowest priority with canceled events received means the transform is applied after other
        // mods and even if one cancelled the render.
        applyTransform(event.getPoseStack(), false);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRenderHand(RenderHandEvent event) {
        // Only the main hand is posed, matching the main-arm filter in onRenderArm.
        if (event.getHand() == InteractionHand.OFF_HAND) return;

        // Phase CLOSED (progress == 0): no arm, do nothing.
        if (HoloState.getProgress() <= 0f) return;

        // An empty hand is posed by onRenderArm with the empty-hand pose; a hand holding an item
        // gets the item pose here.
        if (event.getItemStack().m_41619_()) return;
        applyTransform(event.getPoseStack(), true);
    }

    /**
     * Camera wobble: keyed directly to hologram progress so the envelope
     * follows the same shape as the rise/fall curve and returns to exactly
     * zero at both endpoints.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float p = HoloState.getProgress();
        if (p > 0f && p < 1f) {
            // sin(pi * p) is 0 at p = 0 and p = 1 and peaks at p = 0.5 (1.4 degrees), so the
            // wobble fades out at both ends.
            double env = Math.sin(Math.PI * p) * WOBBLE_DEGREES;
            // nanoTime / 1e8 advances 10 units per second; times 1.1 gives about 11 radians per
            // second, roughly 1.75 wobble cycles per second.
            double t = (System.nanoTime() / 1.0e8) * WOBBLE_FREQUENCY;

            double shake = Math.sin(t) * env;
            // Mostly roll, with a smaller pitch component.
            event.setRoll(event.getRoll() + (float) shake);
            event.setPitch(event.getPitch() + (float) (shake * 0.3));
        }

        // Apply and decay the accumulated cursor kick.
        float kickYaw = HoloState.consumeCursorKickYaw();
        // Each consume call scales the stored kick by 0.85, so a kick shrinks to about 20% after
        // 10 frames and never resets to exactly zero except via reset().
        float kickPitch = HoloState.consumeCursorKickPitch();
        if (kickYaw != 0f || kickPitch != 0f) {
            event.setYaw(event.getYaw() + kickYaw);
            event.setPitch(event.getPitch() + kickPitch);
        }
    }

    private static void applyTransform(PoseStack poseStack, boolean isItem) {
        float t = HoloState.getProgress();
        if (t <= 0f) return;
        // Smoothstep maps 0 to 0 and 1 to 1 with zero slope at both ends; for example t = 0.5
        // gives 0.5 and t = 0.25 gives about 0.156.
        float eased = t * t * (3f - 2f * t); // smoothstep

        // Empty-hand and item-in-hand poses are tuned independently via
        // HoloTuning.
        double liftUpBase = isItem ? HoloTuning.itemLiftUp          : HoloTuning.liftUp;
        double pullInBase = isItem ? HoloTuning.itemPullIn          : HoloTuning.pullIn;
        float tiltBase    = isItem ? HoloTuning.itemTiltUpDegrees   : HoloTuning.tiltUpDegrees;
        float sideBase    = isItem ? HoloTuning.itemSideTurnDegrees : HoloTuning.sideTurnDegrees;
        float rollBase    = isItem ? HoloTuning.itemRollDegrees     : HoloTuning.rollDegrees;

        float liftUp  = (float) (liftUpBase * eased);
        float pullIn  = (float) (pullInBase * eased);
        float tiltUp  = tiltBase * eased;
        float sideTurn= sideBase * eased;
        float roll    = rollBase * eased;
        // Scale grows from 1 at rest to 1.19 when fully open; this constant is separate from
        // HoloTuning.panelScale.
        float scale   = 1f + 0.19f * eased;

        // Lift up and pull in along Z.
        poseStack.m_85837_(0, liftUp, pullIn);

        // Tilt around the X axis.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(tiltUp));

        // Turn around the Y axis.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(sideTurn));

        // Roll around the Z axis.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(roll));

        poseStack.m_85841_(scale, scale, scale);

        // Parallax compensation for camera yaw/pitch changes since the raise,
        // ramped in on the same eased curve as the animation.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            float dYaw  = HoloState.getYawDeltaSinceRaise(mc.f_91074_.m_146908_());
            float dPitch= HoloState.getPitchDeltaSinceRaise(mc.f_91074_.m_146909_());
            // Small gain (0.02) keeps the panel visually near its authored
            // position.
            float comp = 0.02f * eased;
            // Yaw is negated so the panel counter-rotates against the turn; at full raise a 90
            // degree turn yields a 1.8 degree correction.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-dYaw * comp));
            poseStack.m_252781_(Axis.f_252529_.m_252977_( dPitch * comp));
        }

    }
}
