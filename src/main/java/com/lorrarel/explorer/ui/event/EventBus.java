/*
 * Abstract facade over greenrobot EventBus with one static instance whose post, register and
 * unregister each forward to the library's default bus. Every caller of getMainUiBus shares that
 * instance, so a subscriber must be registered on it before posts reach it.
 */
package com.lorrarel.explorer.ui.event;

/**
 * Wraps the default greenrobot event bus.
 * Use getMainUiBus() to get the shared instance.
 */
public abstract class EventBus {

    /**
     * Created eagerly when the class loads, so getMainUiBus never returns null.
     */
    private static EventBus eventBus = new EventBus() {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();

        @Override
        public void post(Object event) {
            bus.post(event);
        }

        @Override
        public void register(Object subscriber) {
            bus.register(subscriber);
        }

        @Override
        public void unregister(Object subscriber) {
            bus.unregister(subscriber);
        }
    };

    public static EventBus getMainUiBus() {
        return eventBus;
    }

    public abstract void post(Object event);

    public abstract void register(Object subscriber);

    public abstract void unregister(Object subscriber);
}
