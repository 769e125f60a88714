package l.a.a;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for EventBus under its obfuscated name: c() is the default bus, k(Object) posts on it.
 */
public class c {
    private static final c DEFAULT = new c();

    public static c c() {
        return DEFAULT;
    }

    public void k(Object event) {
        EventBus.getDefault().post(event);
    }
}
