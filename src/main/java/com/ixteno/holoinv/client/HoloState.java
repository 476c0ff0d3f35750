package com.ixteno.holoinv.client;

import net.minecraft.client.Minecraft;

/**
 * Tracks the raise/lower animation of the hologram arm.
 *
 * <p>Driven entirely off {@link System#nanoTime()}.</p>
 */
public final class HoloState {

    public enum Phase { CLOSED, RAISING, OPEN, LOWERING }

    /** Length of a raise or lower animation, in nanoseconds (0.30 s). */
    private static final long DURATION_NANOS = 300_000_000L;

    private static Phase phase = Phase.CLOSED;

    /** {@link System#nanoTime()} when the current transition started. */
    private static long transitionStartNanos = 0L;

    /** Progress value at the moment the transition started (0..1). */
    private static float transitionStartProgress = 0f;

    /** Player's yaw / pitch at the moment the raise started — the
     * reference frame the panel is anchored to. Compared against in
     * {@link #getYawDeltaSinceRaise(float)} to drive parallax correction. */
    private static float baseYaw = 0f;
    private static float basePitch = 0f;
    /**
     * Until a raise captures a baseline, both delta getters return 0 so no parallax is applied.
     */
    private static boolean baseCaptured = false;

    /**
     * Accumulated camera kick from cursor movement; applied to the camera
     * and decayed each frame.
     */
    private static float cursorKickYaw = 0f;
    private static float cursorKickPitch = 0f;

    /** Set when a JEI overlay screen opens while the hologram is active. */
    private static boolean overlayIncoming = false;

    public static void markOverlayIncoming() { overlayIncoming = true; }
    public static boolean consumeOverlayIncoming() {
        boolean v = overlayIncoming;
        overlayIncoming = false;
        return v;
    }

    /** Adds a camera kick proportional to the given cursor offset in pixels. */
    public static void addCursorKick(float dxPixels, float dyPixels) {
        // Each pixel of cursor movement adds 0.01 degrees; 100 pixels gives a 1 degree kick.
        cursorKickYaw += dxPixels * 0.01f;
        cursorKickPitch += dyPixels * 0.01f;
    }

    /** Returns and decays the yaw impulse by 0.85 per call. */
    public static float consumeCursorKickYaw() {
        float v = cursorKickYaw;
        cursorKickYaw *= 0.85f;
        return v;
    }
    public static float consumeCursorKickPitch() {
        float v = cursorKickPitch;
        cursorKickPitch *= 0.85f;
        return v;
    }

    private HoloState() {}

    /** Degrees the viewer has turned (horizontally) since the raise. */
    public static float getYawDeltaSinceRaise(float currentYaw) {
        if (!baseCaptured) return 0f;
        // Wraps the difference into -180..180 so crossing the yaw seam reads as a small turn, e.g.
        // 170 to -170 gives 20, not -340.
        float d = currentYaw - baseYaw;
        while (d >  180f) d -= 360f;
        while (d < -180f) d += 360f;
        return d;
    }

    public static float getPitchDeltaSinceRaise(float currentPitch) {
        // Pitch is not wrapped because it stays within a bounded range.
        return baseCaptured ? currentPitch - basePitch : 0f;
    }

    public static Phase getPhase() {
        return phase;
    }

    /**
     * @return progress in {@code 0..1}: 0 = fully closed / pose at rest,
     *         1 = fully open / pose at target.
     */
    public static float getProgress() {
        if (phase == Phase.CLOSED) return 0f;
        if (phase == Phase.OPEN) return 1f;

        // RAISING or LOWERING — interpolate from where we were when the
        // transition started to the new target, over DURATION_NANOS.
        float target = (phase == Phase.RAISING) ? 1f : 0f;
        long elapsed = System.nanoTime() - transitionStartNanos;
        // Clamped so progress never overshoots the target if ticks arrive late.
        float linear = Math.max(0f, Math.min(1f, elapsed / (float) DURATION_NANOS));
        // Reversing at progress 0.6 into LOWERING starts from 0.6 and reaches 0 after the full 300
        // ms, so a partial reverse takes the full duration.
        return transitionStartProgress + (target - transitionStartProgress) * linear;
    }

    public static void startRaising() {
        // Calls while RAISING or OPEN are ignored, so repeated key presses do not restart the
        // animation or re-capture the baseline.
        if (phase == Phase.CLOSED || phase == Phase.LOWERING) {
            beginTransition(Phase.RAISING);
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                baseYaw = mc.f_91074_.m_146908_();
                basePitch = mc.f_91074_.m_146909_();
                baseCaptured = true;
            }
        }
    }

    /** Instantly jump to OPEN state (skip the 0.3 s rise). Used when the
     * player summons the hologram with an item in hand.
     * Also captures the yaw/pitch baseline — panel is anchored as of now. */
    public static void startRaisingInstant() {
        if (phase == Phase.CLOSED || phase == Phase.LOWERING) {
            phase = Phase.OPEN;
            // Setting start progress to 1 keeps a later lowering starting from the full pose.
            transitionStartProgress = 1f;
            transitionStartNanos = System.nanoTime();
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                baseYaw = mc.f_91074_.m_146908_();
                basePitch = mc.f_91074_.m_146909_();
                baseCaptured = true;
            }
        }
    }

    public static void startLowering() {
        if (phase == Phase.OPEN || phase == Phase.RAISING) {
            beginTransition(Phase.LOWERING);
        }
    }

    private static void beginTransition(Phase newPhase) {
        // Capture current visual progress so we don't jump if we reverse mid-animation.
        transitionStartProgress = getProgress();
        transitionStartNanos = System.nanoTime();
        phase = newPhase;
    }

    /** Force-reset (e.g. when the player is gone or another screen opens). */
    public static void reset() {
        phase = Phase.CLOSED;
        transitionStartProgress = 0f;
        baseCaptured = false;
        cursorKickYaw = 0f;
        cursorKickPitch = 0f;
        overlayIncoming = false;
    }

    /**
     * Advances the phase machine once the matching animation completes.
     *
     * @return {@code true} on the exact tick the raise animation finishes
     *         (RAISING -> OPEN). The client tick handler uses this cue to
     *         open the hologram inventory GUI in sync with the full pose.
     */
    public static boolean tick() {
        // Returns true only on the RAISING to OPEN step, so the screen open in the tick handler
        // fires once per raise.
        if (phase == Phase.RAISING && getProgress() >= 1f) {
            phase = Phase.OPEN;
            return true;
        }
        if (phase == Phase.LOWERING && getProgress() <= 0f) {
            phase = Phase.CLOSED;
        }
        return false;
    }
}
