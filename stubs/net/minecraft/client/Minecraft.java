// Stand-in for the game client: its state, the screen switch and the game loop (key, tick, frame); draws nothing.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventBus;

public class Minecraft {

    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    public final Options f_91066_ = new Options();
    /** The game's event bus. */
    public final EventBus bus = new EventBus();
    /** The client command dispatcher. */
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /**
     * This is a fixed 480 x 270 GUI at scale 2; the game derives both from its window.
     */
    private final Window window = new Window(480, 270, 2.0);

    /** What one frame produced: the camera angles, each hand's pose and the screen's drawing. */
    public record Frame(ViewportEvent.ComputeCameraAngles camera, Map<InteractionHand, PoseStack> hands, GuiGraphics gui) {}

    /** A new client becomes the running one. */
    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    /** Opens a screen, or closes the open one with null, unless a listener cancels the opening. */
    public void m_91152_(Screen screen) {
        if (bus.post(new ScreenEvent.Opening(screen)).isCanceled()) return;
        if (f_91080_ != null) f_91080_.m_7861_();
        // Null leaves no screen here, whereas the game opens the title screen when no world is
        // loaded.
        f_91080_ = screen;
        if (screen != null) screen.init(this, window.guiWidth, window.guiHeight);
    }

    /** Enters a survival world as the player. */
    public void join(LocalPlayer player) {
        f_91074_ = player;
        f_91072_ = new MultiPlayerGameMode(GameType.SURVIVAL);
    }

    /** Leaves the world: the screen closes and the player is gone. */
    public void leave() {
        m_91152_(null);
        f_91074_ = null;
        f_91072_ = null;
    }

    /** A key press: to the open screen, else a click on each key mapping on that key. @return whether it was taken */
    public boolean key(int keyCode) {
        if (f_91080_ != null) return f_91080_.m_7933_(keyCode, 0, 0);
        boolean taken = false;
        for (KeyMapping mapping : f_91066_.mappings) {
            if (mapping.m_90832_(keyCode, 0)) {
                mapping.click();
                taken = true;
            }
        }
        return taken;
    }

    /** One client tick; the inventory key opens the vanilla inventory screen. */
    public void tick() {
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        while (f_91066_.f_92092_.m_90859_()) {
            if (f_91074_ == null) continue;
            m_91152_(f_91072_.m_105295_() == GameType.CREATIVE
                    ? new CreativeModeInventoryScreen(f_91074_, f_91074_.f_108617_.m_247016_(), f_91074_.m_150110_().f_35937_)
                    : new InventoryScreen(f_91074_));
        }
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame with the cursor at x, y: camera, hands (in a world), then the open screen. */
    public Frame frame(int mouseX, int mouseY) {
        ViewportEvent.ComputeCameraAngles camera = null;
        Map<InteractionHand, PoseStack> hands = new EnumMap<>(InteractionHand.class);
        if (f_91074_ != null) {
            camera = bus.post(new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0f));
            for (InteractionHand hand : InteractionHand.values()) {
                // The off hand always gets an empty stack; the game passes the player's off-hand
                // item.
                ItemStack stack = hand == InteractionHand.MAIN_HAND ? f_91074_.m_21205_() : ItemStack.EMPTY;
                PoseStack pose = new PoseStack();
                boolean drawn = !bus.post(new RenderHandEvent(hand, pose, stack)).isCanceled();
                if (drawn && hand == InteractionHand.MAIN_HAND && stack.m_41619_()) {
                    bus.post(new RenderArmEvent(pose, f_91074_.m_5737_()));
                }
                hands.put(hand, pose);
            }
        }
        GuiGraphics gui = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(gui, mouseX, mouseY, 0f);
        return new Frame(camera, hands, gui);
    }
}
