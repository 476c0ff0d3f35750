/*
 * Registers a client-side /holoinv command tree. The show branch prints the current HoloTuning
 * values, and the set branch writes one named HoloTuning field from a float argument. The arm
 * transform reads the pose fields on each call, so a change made here shows up on the next
 * rendered frame. Nothing is persisted.
 */
package com.ixteno.holoinv.client;

import com.ixteno.holoinv.HoloInventoryMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side {@code /holoinv ...} commands for live tuning of the hologram
 * pose.
 */
@Mod.EventBusSubscriber(modid = HoloInventoryMod.MODID, value = Dist.CLIENT)
public final class HoloCommands {

    private HoloCommands() {}

    @SubscribeEvent
    public static void register(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The tree is literal holoinv, then either show or set param value; only a complete set
        // path reaches the executing lambda.
        dispatcher.register(Commands.m_82127_("holoinv")
            // /holoinv show
            .then(Commands.m_82127_("show")
                .executes(ctx -> { msg(HoloTuning.describe()); return 1; }))

            // /holoinv set <param> <value>
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("param", StringArgumentType.string())
                    .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                        .executes(ctx -> {
                            // StringArgumentType.string() accepts unquoted words containing
                            // hyphens, so names like item-lift arrive intact.
                            String p = StringArgumentType.getString(ctx, "param");
                            float v = FloatArgumentType.getFloat(ctx, "value");
                            // Arrow cases do not fall through. An unmatched name writes nothing,
                            // reports the error and returns 0 instead of 1.
                            switch (p) {
                                // Empty-hand pose
                                case "lift"       -> HoloTuning.liftUp = v;
                                case "pull"       -> HoloTuning.pullIn = v;
                                case "tilt"       -> HoloTuning.tiltUpDegrees = v;
                                case "side"       -> HoloTuning.sideTurnDegrees = v;
                                case "roll"       -> HoloTuning.rollDegrees = v;
                                // Item-in-hand pose
                                case "item-lift"  -> HoloTuning.itemLiftUp = v;
                                case "item-pull"  -> HoloTuning.itemPullIn = v;
                                case "item-tilt"  -> HoloTuning.itemTiltUpDegrees = v;
                                case "item-side"  -> HoloTuning.itemSideTurnDegrees = v;
                                case "item-roll"  -> HoloTuning.itemRollDegrees = v;
                                // Shared
                                case "scale"      -> HoloTuning.panelScale = Math.max(0.3f, v);
                                default -> {
                                    msg("Unknown param '" + p + "'.");
                                    return 0;
                                }
                            }
                            // Echoes the raw argument v, so for a clamped scale only the
                            // describe() part shows the stored value.
                            msg("Set " + p + " = " + v + "  (" + HoloTuning.describe() + ")");
                            return 1;
                        })))));
    }

    /**
     * Output goes only to the local player's chat and is dropped when no player is loaded.
     */
    private static void msg(String text) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237113_("[HoloInv] " + text), false);
        }
    }
}
