// Stand-in for blaze3d's PoseStack: a real stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {

    /**
     * Pose matrices only; the game also stacks normal matrices.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

    /** The matrix on top of the stack. */
    public Matrix4f last() { return stack.peek(); }

    /** Push a copy of the top matrix. */
    public void m_85836_() { stack.push(new Matrix4f(stack.peek())); }

    /** Pop the top matrix. */
    public void m_85849_() { stack.pop(); }

    public void m_252880_(float x, float y, float z) { last().translate(x, y, z); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_85841_(float x, float y, float z) { last().scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { last().rotate(rotation); }
}
