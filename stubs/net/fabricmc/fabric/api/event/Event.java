/*
 * Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: listeners in registration order
 * and an invoker that calls each of them.
 */
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** An event listeners register with. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** {@code invoker} makes, from the live listener list, the one that calls them all. */
    public Event(Function<List<T>, T> invoker) {
        this.invoker = invoker.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
