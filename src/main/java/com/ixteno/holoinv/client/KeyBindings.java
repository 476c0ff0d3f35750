/*
 * Declares the hologram key mapping, defaulting to E, and registers it during key-mapping
 * registration on the mod event bus. The client tick handler polls this same static instance for
 * presses.
 */
package com.ixteno.holoinv.client;

import com.ixteno.holoinv.HoloInventoryMod;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Holographic inventory keybindings.
 */
@Mod.EventBusSubscriber(modid = HoloInventoryMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KeyBindings {

    /**
     * Gives the controls menu one group named after the mod id.
     */
    private static final String CATEGORY = "key.categories." + HoloInventoryMod.MODID;

    public static final KeyMapping OPEN_HOLO_INVENTORY = new KeyMapping(
        "key.holoinv.open",
        InputConstants.Type.KEYSYM,
        69, // GLFW key code for E
        CATEGORY
    );

    private KeyBindings() {}

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_HOLO_INVENTORY);
    }
}
