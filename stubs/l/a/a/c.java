package l.a.a;

import org.greenrobot.eventbus.EventBus;

/** Stand-in for EventBus's obfuscated name: c() is the bus, k posts on EventBus.getDefault(). */
public class c {
    private static final c DEFAULT = new c();

    public static c c() {
        return DEFAULT;
    }

    public void k(Object event) {
        EventBus.getDefault().post(event);
    }
}
