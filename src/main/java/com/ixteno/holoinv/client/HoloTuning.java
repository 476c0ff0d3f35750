package com.ixteno.holoinv.client;

/**
 * Client-side, volatile holder for live-tuning the hologram pose.
 * Runtime tweaks via {@code /holoinv set} are held in memory only — nothing
 * is persisted, so defaults here are the source of truth.
 *
 * <p>Two parallel parameter sets are kept for the empty hand and for an
 * item in hand. Both share the single {@link #panelScale}.</p>
 */
public final class HoloTuning {

    /**
     * Holder of static fields only; not meant to be instantiated.
     */
    private HoloTuning() {}

    // ── empty-hand rest pose ─────────────────────────────────────────────
    public static double  liftUp              = 0.6;
    /**
     * Offsets are in PoseStack units along Y and Z; negative pull moves the arm toward the
     * camera's forward axis.
     */
    public static double  pullIn              = -1.4;
    public static float   tiltUpDegrees       = -40f;
    public static float   sideTurnDegrees     = -40f;
    public static float   rollDegrees         = 70f;

    // ── item-in-hand rest pose ───────────────────────────────────────────
    public static double  itemLiftUp          = 0.6;
    /**
     * Item defaults currently equal the empty-hand values, so both poses look the same until
     * tuned.
     */
    public static double  itemPullIn          = -1.4;
    public static float   itemTiltUpDegrees   = -40f;
    public static float   itemSideTurnDegrees = -40f;
    public static float   itemRollDegrees     = 70f;

    // ── shared across both pose sets ─────────────────────────────────────
    public static float   panelScale          = 1.19f;

    /**
     * One-line readout of every tunable — used by {@code /holoinv show}.
     */
    public static String describe() {
        // Two decimals for distances and scale, one for angles.
        return String.format(
            "lift=%.2f pull=%.2f tilt=%.1f side=%.1f roll=%.1f"
                + " | item-lift=%.2f item-pull=%.2f item-tilt=%.1f item-side=%.1f item-roll=%.1f"
                + " | scale=%.2f",
            liftUp, pullIn, tiltUpDegrees, sideTurnDegrees, rollDegrees,
            itemLiftUp, itemPullIn, itemTiltUpDegrees, itemSideTurnDegrees, itemRollDegrees,
            panelScale);
    }
}
