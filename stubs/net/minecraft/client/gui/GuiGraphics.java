// Stand-in for the game's GuiGraphics: draws nothing, records what is drawn in screen coordinates through its pose.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public class GuiGraphics {

    private final PoseStack pose = new PoseStack();
    /** Each blit's top-left and bottom-right corners on screen. */
    public final List<float[]> blits = new ArrayList<>();
    /** Each scissor rectangle pushed: x1, y1, x2, y2. */
    public final List<int[]> scissors = new ArrayList<>();
    public int openScissors;
    public int fills;
    public final float[] colour = {1f, 1f, 1f, 1f};
    /** Where the player model stood on screen, and its size. */
    public float[] model;
    /** Where the tooltip was drawn on screen. */
    public float[] tooltip;

    public PoseStack m_280168_() { return pose; }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        scissors.add(new int[] {x1, y1, x2, y2});
        openScissors++;
    }

    public void m_280618_() {
        if (openScissors == 0) throw new IllegalStateException("Scissor stack underflow");
        openScissors--;
    }

    public void m_280246_(float r, float g, float b, float a) {
        colour[0] = r;
        colour[1] = g;
        colour[2] = b;
        colour[3] = a;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        float[] from = onScreen(x, y);
        float[] to = onScreen(x + width, y + height);
        blits.add(new float[] {from[0], from[1], to[0], to[1]});
    }

    /**
     * Fills are only counted here; the game draws the rectangle through the pose.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) { fills++; }

    public void model(int x, int y, int size) {
        float[] at = onScreen(x, y);
        model = new float[] {at[0], at[1], size};
    }

    public void tooltip(int x, int y) { tooltip = onScreen(x, y); }

    private float[] onScreen(float x, float y) {
        Vector3f at = pose.last().transformPosition(x, y, 0f, new Vector3f());
        return new float[] {at.x, at.y};
    }
}
