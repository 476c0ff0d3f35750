// Stand-in for the game's launcher (the host's part): loads the mod, enters a world and plays actions typed on standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.Predicate;

import com.ixteno.holoinv.client.HoloState;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.fml.ModLoader;

import mezz.jei.gui.OverlayScreen;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Main {

    private Main() {}

    /**
     * The arguments are ignored here, unlike the game's launcher, which parses its command-line
     * options before it builds and runs the client; here the game is driven by actions read from
     * standard input.
     */
    public static void main(String[] args) throws Exception {
        Minecraft client = new Minecraft();
        ModLoader.load(client);
        for (KeyMapping mapping : client.f_91066_.mappings) {
            System.out.printf("key mapping %s: key %d, category %s%n", mapping.name, mapping.keyCode, mapping.category);
        }
        LocalPlayer player = new LocalPlayer();
        client.join(player);
        System.out.println("entered a survival world: empty hand, yaw 0, pitch 0, no screen, GUI 480 x 270 at scale 2");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int chatShown = 0;
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                act(client, player, line);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("error: " + e.getMessage());
            }
            while (chatShown < player.chat.size()) System.out.println("chat: " + player.chat.get(chatShown++));
            Screen screen = client.f_91080_;
            System.out.printf("status: phase %s, progress %.2f, screen %s%n", HoloState.getPhase(), HoloState.getProgress(),
                    screen == null ? "none" : screen.getClass().getSimpleName());
        }
    }

    private static void act(Minecraft client, LocalPlayer player, String line) throws InterruptedException {
        if (line.startsWith("/")) {
            System.out.println("command returned " + client.commands.execute(line.substring(1), new CommandSourceStack()));
            return;
        }
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "key" -> System.out.println(client.key(Integer.parseInt(word[1])) ? "key taken" : "key not taken");
            case "tick" -> {
                int ticks = Integer.parseInt(word[1]);
                for (int i = 0; i < ticks; i++) {
                    client.tick();
                    Thread.sleep(50);
                }
                System.out.println(ticks + " ticks");
            }
            case "frame" -> frame(client.frame(Integer.parseInt(word[1]), Integer.parseInt(word[2])), client.f_91080_);
            case "click" -> mouse(client, screen -> screen.m_6375_(number(word[1]), number(word[2]), word.length > 3 ? Integer.parseInt(word[3]) : 0));
            case "drag" -> mouse(client, screen -> screen.m_7979_(number(word[1]), number(word[2]), 0, number(word[3]), number(word[4])));
            case "release" -> mouse(client, screen -> screen.m_6348_(number(word[1]), number(word[2]), 0));
            case "scroll" -> mouse(client, screen -> screen.m_6050_(number(word[1]), number(word[2]), number(word[3])));
            case "hold" -> {
                player.mainHand = word.length > 1 ? new ItemStack(word[1]) : ItemStack.EMPTY;
                System.out.println("main hand: " + player.mainHand);
            }
            case "mode" -> {
                if (client.f_91072_ == null) throw new IllegalArgumentException("not in a world");
                client.f_91072_.type = GameType.valueOf(word[1].toUpperCase());
                player.m_150110_().f_35937_ = client.f_91072_.type == GameType.CREATIVE;
                System.out.println("game mode " + client.f_91072_.type);
            }
            case "look" -> {
                player.yaw = (float) number(word[1]);
                player.pitch = (float) number(word[2]);
                System.out.printf("looking at yaw %.1f pitch %.1f%n", player.yaw, player.pitch);
            }
            case "jei" -> client.m_91152_(new OverlayScreen());
            case "leave" -> {
                client.leave();
                System.out.println("left the world");
            }
            default -> throw new IllegalArgumentException("unknown action '" + word[0] + "'");
        }
    }

    private static double number(String word) { return Double.parseDouble(word); }

    private static void mouse(Minecraft client, Predicate<Screen> handler) {
        Screen screen = client.f_91080_;
        if (screen == null) throw new IllegalArgumentException("no screen open");
        System.out.println("screen answered " + handler.test(screen) + parentGot(screen));
    }

    /** The point the parent screen was last handed, or nothing. */
    private static String parentGot(Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> container) || container.lastPoint == null) return "";
        return String.format("; parent got (%.2f, %.2f)", container.lastPoint[0], container.lastPoint[1]);
    }

    private static void frame(Minecraft.Frame frame, Screen screen) {
        ViewportEvent.ComputeCameraAngles camera = frame.camera();
        if (camera != null) {
            System.out.printf("camera yaw %.3f pitch %.3f roll %.3f%n", camera.getYaw(), camera.getPitch(), camera.getRoll());
            Matrix4f hand = frame.hands().get(InteractionHand.MAIN_HAND).last();
            if (hand.equals(new Matrix4f())) {
                System.out.println("main hand pose: none");
            } else {
                Vector3f move = hand.getTranslation(new Vector3f());
                System.out.printf("main hand pose: translate (%.3f, %.3f, %.3f) scale %.3f%n", move.x, move.y, move.z, hand.getScale(new Vector3f()).x);
            }
        }
        if (screen == null) return;
        GuiGraphics gui = frame.gui();
        StringBuilder out = new StringBuilder("screen:");
        for (float[] blit : gui.blits) out.append(String.format(" panel (%.1f, %.1f)-(%.1f, %.1f);", blit[0], blit[1], blit[2], blit[3]));
        for (int[] clip : gui.scissors) out.append(String.format(" scissor (%d, %d)-(%d, %d);", clip[0], clip[1], clip[2], clip[3]));
        if (gui.scissors.isEmpty()) out.append(" no scissor;");
        out.append(" glow fills ").append(gui.fills).append(';');
        if (gui.model != null) out.append(String.format(" player model at (%.0f, %.0f) size %.0f;", gui.model[0], gui.model[1], gui.model[2]));
        if (screen instanceof CreativeModeInventoryScreen creative) {
            CreativeModeInventoryScreen.SearchBox box = creative.search;
            out.append(String.format(" search box at (%d, %d) holding '%s';", box.m_252754_(), box.m_252907_(), box.text));
        }
        if (gui.tooltip != null) out.append(String.format(" tooltip at (%.0f, %.0f)", gui.tooltip[0], gui.tooltip[1]));
        System.out.println(out.append(parentGot(screen)));
    }
}
