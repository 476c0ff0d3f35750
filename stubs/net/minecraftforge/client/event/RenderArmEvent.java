// Stand-in for Forge's RenderArmEvent: the first-person arm is about to be drawn with this pose.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.eventbus.api.Event;

/**
 * Only pose and arm here; Forge's event also carries buffers, light and the player.
 */
public class RenderArmEvent extends Event {

    private final PoseStack poseStack;
    private final HumanoidArm arm;

    public RenderArmEvent(PoseStack poseStack, HumanoidArm arm) {
        this.poseStack = poseStack;
        this.arm = arm;
    }

    public HumanoidArm getArm() { return arm; }

    public PoseStack getPoseStack() { return poseStack; }
}
