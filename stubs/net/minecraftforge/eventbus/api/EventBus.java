// Stand-in for a Forge event bus: hands each event to the static listeners that take it, highest priority first.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus {

    private record Listener(Method method, SubscribeEvent subscription) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** Registers every static method of the class marked {@link SubscribeEvent} that takes one event. */
    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
            if (subscription != null && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                listeners.add(new Listener(method, subscription));
            }
        }
        listeners.sort(Comparator.comparing(listener -> listener.subscription().priority()));
    }

    /** @return the event, after every listener that takes it has run; a cancelled one reaches only those receiving cancelled */
    public <E extends Event> E post(E event) {
        // Returns the event, where Forge's post returns whether it was cancelled.
        for (Listener listener : listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !listener.subscription().receiveCanceled()) continue;
            try {
                listener.method().invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }
}
