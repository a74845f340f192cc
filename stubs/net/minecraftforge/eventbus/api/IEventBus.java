// Stand-in for Forge 47 (stubs/): an event bus. register takes a class and subscribes its static
// @SubscribeEvent methods, each to the event type of its one parameter.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Returns nothing, whereas Forge's post reports cancellation; there are no priorities or
     * cancelling here.
     */
    void post(Event event);

    /**
     * Forge's register also takes objects; this takes only a class.
     */
    default void register(Class<?> target) {
        for (Method m : target.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            addListener(m.getParameterTypes()[0].asSubclass(Event.class), event -> {
                try {
                    m.invoke(null, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Event handler " + m + " failed", e);
                }
            });
        }
    }

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Event> listener) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(new Listener(eventType, (Consumer<Event>) listener));
            }

            @Override
            public void post(Event event) {
                for (Listener l : List.copyOf(listeners))
                    if (l.type().isInstance(event)) l.listener().accept(event);
            }
        };
    }
}
