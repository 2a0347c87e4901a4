/*
 * Hands out EventBus's default instance, so every caller shares one bus.
 */
package app.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus.
 */
public class BusProvider {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
