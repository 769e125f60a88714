package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

/** Stand-in for HMS games: the float window is logged. */
public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClientImpl getPlayersClient(Activity activity) {
        return new PlayersClientImpl();
    }

    public static class BuoyClient {
        /**
         * Only logs; HMS shows the game's floating window.
         */
        public void showFloatWindow() {
            Log.i("Games", "float window shown");
        }

        public void hideFloatWindow() {
            Log.i("Games", "float window hidden");
        }
    }
}
