// Stand-in for Forge's ScreenEvent: Opening is posted before a screen opens (null closes) and may be cancelled.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public final class ScreenEvent {

    private ScreenEvent() {}

    /**
     * No setNewScreen here, so a listener can only cancel; Forge's Opening can also swap the
     * screen.
     */
    public static class Opening extends Event {

        private final Screen newScreen;

        public Opening(Screen newScreen) { this.newScreen = newScreen; }

        public Screen getNewScreen() { return newScreen; }
    }
}
