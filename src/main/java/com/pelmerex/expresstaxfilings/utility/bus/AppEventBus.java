package com.pelmerex.expresstaxfilings.utility.bus;

import com.pelmerex.expresstaxfilings.utility.AppLogger;

// App-wide event bus. No code subscribes to it, so a posted event reaches nobody; post only
// logs it.
public class AppEventBus {

    private static final AppEventBus DEFAULT = new AppEventBus();

    public static AppEventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        AppLogger.debug("AppEventBus", "no subscriber for " + event.getClass().getSimpleName());
    }
}
