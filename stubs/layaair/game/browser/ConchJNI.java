package layaair.game.browser;

import android.util.Log;

/** Stand-in for the LayaAir engine's bridge: logs each script. */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
