package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge: no engine runs here; each script it is given is logged.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
