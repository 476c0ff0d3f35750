// Stand-in for Forge's RenderHandEvent: a first-person hand and its item are about to be drawn with this pose.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Only hand, pose and item here; Forge's event also carries partial tick, swing and equip
 * progress.
 */
public class RenderHandEvent extends Event {

    private final InteractionHand hand;
    private final PoseStack poseStack;
    private final ItemStack itemStack;

    public RenderHandEvent(InteractionHand hand, PoseStack poseStack, ItemStack itemStack) {
        this.hand = hand;
        this.poseStack = poseStack;
        this.itemStack = itemStack;
    }

    public InteractionHand getHand() { return hand; }

    public PoseStack getPoseStack() { return poseStack; }

    public ItemStack getItemStack() { return itemStack; }
}
