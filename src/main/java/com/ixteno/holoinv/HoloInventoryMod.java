/*
 * Forge entry class for the mod; constructing it only logs a load message, while client behaviour
 * lives in annotated event subscribers under MODID.
 */
package com.ixteno.holoinv;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Main entry point for the holographic inventory mod.
 */
@Mod(HoloInventoryMod.MODID)
public class HoloInventoryMod {

    public static final String MODID = "holoinv";
    private static final Logger LOGGER = LogUtils.getLogger();

    public HoloInventoryMod() {
        LOGGER.info("Holographic Inventory loaded - press E in-game to raise your arm.");
    }
}
