/*
 * Tests that drive the mod through a simulated client and check what the player would see. Before
 * each test, load resets HoloState and every public static HoloTuning field to the values captured
 * at class load, drains leftover holo key clicks, loads the mod into a new Minecraft and joins a
 * LocalPlayer. HoloState, HoloTuning and the key mapping are static and outlive each Minecraft,
 * which is why that reset comes first. Tests press keys with mc.key and advance time with mc.tick
 * or ticksFor. They then read the open screen (f_91080_), the hologram phase, chat replies and
 * each Frame's camera angles, hand poses and GUI drawing.
 */
package com.ixteno.holoinv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import com.ixteno.holoinv.client.HoloState;
import com.ixteno.holoinv.client.HoloTuning;
import com.ixteno.holoinv.client.KeyBindings;
import com.ixteno.holoinv.client.gui.HoloCreativeInventoryScreen;
import com.ixteno.holoinv.client.gui.HoloInventoryScreen;

import mezz.jei.gui.OverlayScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.ModLoader;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** Each job through the mod as the stand-in loader joins it, driven by the stand-in game loop. */
class HoloInventoryModTest {

    /**
     * Snapshot taken once, before any test runs a set command. getFields returns public fields
     * only, inherited ones included.
     */
    private static final Map<Field, Object> TUNING_DEFAULTS = new HashMap<>();

    static {
        for (Field field : HoloTuning.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                try {
                    TUNING_DEFAULTS.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private Minecraft mc;
    private LocalPlayer player;

    @BeforeEach
    void load() throws Exception {
        HoloState.reset();
        // Writing back needs each static field to be non-final, because Field.set on a static
        // final field throws IllegalAccessException.
        for (Map.Entry<Field, Object> entry : TUNING_DEFAULTS.entrySet()) entry.getKey().set(null, entry.getValue());
        // m_90859_ takes one pending click per call and returns false at zero, so the loop ends
        // once none are left. Without it, a click left over from another test would act on this
        // test's first tick.
        while (KeyBindings.OPEN_HOLO_INVENTORY.m_90859_()) { /* drop clicks left by another test */ }
        // The constructor makes this client the one m_91087_ returns, so it must exist before the
        // mod loads.
        mc = new Minecraft();
        ModLoader.load(mc);
        player = new LocalPlayer();
        // join enters survival mode; the creative test switches the game mode type afterwards.
        mc.join(player);
    }

    /**
     * Always runs at least one tick, then one tick per 50 ms sleep until the span has passed, so
     * 350 ms gives about seven ticks and at least that much real time.
     */
    private void ticksFor(long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000L;
        do {
            mc.tick();
            Thread.sleep(50);
        } while (System.nanoTime() < end);
    }

    /**
     * Returns the newest chat line, so the command must post a reply. If chat is empty, get(-1)
     * throws, and a line that does not parse throws from execute.
     */
    private String command(String line) {
        mc.commands.execute(line, new CommandSourceStack());
        return player.chat.get(player.chat.size() - 1);
    }

    /**
     * Key 69 is shared by the vanilla inventory mapping and the holo mapping; holding an item is
     * what makes one press and one tick enough.
     */
    private void openAtOnce() {
        player.mainHand = new ItemStack("diamond");
        mc.key(69);
        mc.tick();
    }

    /**
     * Each frame gives every hand a fresh PoseStack, so any translate, scale or rotate by a
     * listener leaves the top matrix different from identity.
     */
    private static boolean posed(Minecraft.Frame frame, InteractionHand hand) {
        return !frame.hands().get(hand).last().equals(new Matrix4f());
    }

    @Test
    void loadRegistersKeyMappingAndCommand() {
        assertTrue(mc.f_91066_.mappings.stream().anyMatch(k -> k.name.equals("key.holoinv.open")
                && k.keyCode == 69 && k.category.equals("key.categories.holoinv")));
        // execute returns the command's own int result, which must be 1.
        assertEquals(1, mc.commands.execute("holoinv show", new CommandSourceStack()));
    }

    @Test
    void showSendsEveryTunable() {
        // Tied to the defaults restored in load, so changing a default or the format breaks this
        // string.
        assertEquals("[HoloInv] lift=0.60 pull=-1.40 tilt=-40.0 side=-40.0 roll=70.0 | item-lift=0.60 item-pull=-1.40"
                + " item-tilt=-40.0 item-side=-40.0 item-roll=70.0 | scale=1.19", command("holoinv show"));
    }

    @Test
    void setChangesKnownNamesOnly() {
        assertTrue(command("holoinv set item-roll 12.5").startsWith("[HoloInv] Set item-roll = 12.5"));
        assertEquals(12.5f, HoloTuning.itemRollDegrees);
        String before = HoloTuning.describe();
        assertEquals("[HoloInv] Unknown param 'nope'.", command("holoinv set nope 1"));
        assertEquals(before, HoloTuning.describe());
        // 0.1 is expected to be clamped up to 0.3 rather than refused.
        command("holoinv set scale 0.1");
        assertEquals(0.3f, HoloTuning.panelScale);
    }

    @Test
    void emptyHandRaisesThenOpensWithoutReveal() throws InterruptedException {
        mc.key(69);
        mc.tick();
        assertNull(mc.f_91080_);
        assertEquals(HoloState.Phase.RAISING, HoloState.getPhase());
        // The first tick starts RAISING without a screen. About 350 ms later the screen is open,
        // and an empty scissor list means no reveal clip was drawn.
        ticksFor(350);
        assertInstanceOf(HoloInventoryScreen.class, mc.f_91080_);
        assertTrue(mc.frame(240, 135).gui().scissors.isEmpty());
    }

    @Test
    void itemInHandOpensAtOnceWithReveal() {
        openAtOnce();
        assertInstanceOf(HoloInventoryScreen.class, mc.f_91080_);
        assertEquals(HoloState.Phase.OPEN, HoloState.getPhase());
        int[] scissor = mc.frame(240, 135).gui().scissors.get(0);
        // 176 × 1.19 ≈ 209.4 pixels; a narrower first scissor means the reveal still hides part of
        // the panel.
        assertTrue(scissor[2] - scissor[0] < 176 * HoloTuning.panelScale);
    }

    @Test
    void inventoryScreenMapsMouseAndClosesBothWays() throws InterruptedException {
        openAtOnce();
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.f_91080_;
        // Panel at (200, 91), 176 x 166: centre (288, 174); scale 1.19 at GUI scale 2.
        assertTrue(screen.m_6375_(300, 180, 0));
        // (300, 180) lies 12 right and 6 below the centre. Undoing the scale about the centre
        // gives 288 + 10.084 and 174 + 5.042.
        assertEquals(288 + 12 / 1.19, screen.lastPoint[0], 1e-3);
        assertEquals(174 + 6 / 1.19, screen.lastPoint[1], 1e-3);
        // 69 is the holo/inventory key and 256 is Esc. Each close must lower the hologram to
        // CLOSED, and the screen is reopened so the next key has something to close.
        for (int closeKey : new int[] {69, 256}) {
            mc.f_91080_.m_7933_(closeKey, 0, 0);
            assertNull(mc.f_91080_);
            assertEquals(HoloState.Phase.LOWERING, HoloState.getPhase());
            ticksFor(350);
            assertEquals(HoloState.Phase.CLOSED, HoloState.getPhase());
            openAtOnce();
        }
    }

    @Test
    void creativeScreenMovesSearchBoxAndKeepsTypedKeys() throws InterruptedException {
        // Creative mode must be set before the press so the tick opens the creative inventory.
        mc.f_91072_.type = GameType.CREATIVE;
        mc.key(69);
        ticksFor(350);
        HoloCreativeInventoryScreen screen = assertInstanceOf(HoloCreativeInventoryScreen.class, mc.f_91080_);
        // Panel moved from (142, 67) to (190, 91); the search box sits at panel + (82, 6).
        assertEquals(190 + 82, screen.search.m_252754_());
        assertEquals(91 + 6, screen.search.m_252907_());
        // After this click, key 69 types 'E' into the search box and leaves the screen open. After
        // the click at (10, 10), away from the box, the same key closes it.
        mc.f_91080_.m_6375_(302, 89, 0);
        mc.key(69);
        assertEquals("E", screen.search.text.toString());
        assertEquals(screen, mc.f_91080_);
        mc.f_91080_.m_6375_(10, 10, 0);
        mc.key(69);
        assertNull(mc.f_91080_);
        assertEquals(HoloState.Phase.LOWERING, HoloState.getPhase());
    }

    @Test
    void raisingPosesMainHandOnlyOnceAndHandWithItem() throws InterruptedException {
        mc.key(69);
        // At 100 ms, mid-raise, only the main hand is posed. By 400 ms its translation matches the
        // default lift 0.6 (y) and pull -1.4 (z).
        ticksFor(100);
        Minecraft.Frame frame = mc.frame(240, 135);
        assertTrue(posed(frame, InteractionHand.MAIN_HAND));
        assertFalse(posed(frame, InteractionHand.OFF_HAND));
        ticksFor(300);
        Vector3f lift = mc.frame(240, 135).hands().get(InteractionHand.MAIN_HAND).last().getTranslation(new Vector3f());
        assertEquals(0.6f, lift.y, 1e-4f);
        assertEquals(-1.4f, lift.z, 1e-4f);
        // A held item must not stop the main-hand pose.
        player.mainHand = new ItemStack("diamond");
        assertTrue(posed(mc.frame(240, 135), InteractionHand.MAIN_HAND));
    }

    @Test
    void cameraWobblesMidRaiseAndCursorKickDecays() throws InterruptedException {
        mc.key(69);
        ticksFor(100);
        assertNotEquals(0f, mc.frame(240, 135).camera().getRoll());
        ticksFor(300);
        // Moving the cursor 100 px right between frames kicks the yaw. Later frames at the same
        // point must shrink the kick while keeping it above zero.
        mc.frame(100, 100);
        mc.frame(200, 100);
        float kick = mc.frame(200, 100).camera().getYaw();
        float next = mc.frame(200, 100).camera().getYaw();
        assertTrue(kick > next && next > 0f, kick + " then " + next);
    }

    @Test
    void jeiOverlayKeepsHologramOtherScreensReset() {
        openAtOnce();
        // A JEI overlay replacing the hologram screen keeps the phase OPEN. The anonymous Screen
        // below stands for any other screen and must reset it to CLOSED.
        mc.m_91152_(new OverlayScreen());
        mc.tick();
        assertEquals(HoloState.Phase.OPEN, HoloState.getPhase());
        mc.m_91152_(new Screen() {});
        mc.tick();
        assertEquals(HoloState.Phase.CLOSED, HoloState.getPhase());
    }

    @Test
    void leavingTheWorldResets() {
        openAtOnce();
        // leave closes the screen and clears the player; one tick later the phase must be CLOSED.
        mc.leave();
        mc.tick();
        assertEquals(HoloState.Phase.CLOSED, HoloState.getPhase());
    }

    @Nested
    class Rules {

        @Test
        void reversingStartsFromCurrentProgress() throws InterruptedException {
            // Driven through HoloState directly, with no key. Progress reached after 150 ms must
            // carry over into lowering, within 0.05.
            HoloState.startRaising();
            Thread.sleep(150);
            float reached = HoloState.getProgress();
            HoloState.startLowering();
            assertEquals(HoloState.Phase.LOWERING, HoloState.getPhase());
            assertEquals(reached, HoloState.getProgress(), 0.05f);
        }

        @Test
        void repeatedRaiseKeepsItsBaseline() {
            mc.key(69);
            mc.tick();
            player.yaw = 30f;
            mc.key(69);
            mc.tick();
            // The second press comes while already raising, so the delta is still measured from
            // the yaw at the first press: 30 degrees.
            assertEquals(30f, HoloState.getYawDeltaSinceRaise(player.yaw));
        }

        @Test
        void yawDeltaWrapsAcrossTheSeam() {
            player.yaw = 170f;
            mc.key(69);
            mc.tick();
            // The baseline is 170. -170 is 20 degrees past the ±180 seam, not -340, and 355 - 170
            // = 185 wraps to -175.
            assertEquals(20f, HoloState.getYawDeltaSinceRaise(-170f), 1e-4f);
            assertEquals(-175f, HoloState.getYawDeltaSinceRaise(355f), 1e-4f);
        }

        @Test
        void holoKeyWithAnotherScreenOpenIsDropped() {
            mc.key(69);
            // As if the vanilla inventory key were bound elsewhere: only the holo key's click is left.
            while (mc.f_91066_.f_92092_.m_90859_()) { /* drop it */ }
            // The tick sees the holo click while the overlay is open, and the click must be
            // ignored, leaving the phase CLOSED.
            mc.m_91152_(new OverlayScreen());
            mc.tick();
            assertEquals(HoloState.Phase.CLOSED, HoloState.getPhase());
        }
    }
}
