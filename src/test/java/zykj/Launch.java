/*
 * Turns text lines into actions on one live MainActivity. perform parses a line and acts on it,
 * settle then keeps running the main looper until background HTTP requests have delivered their
 * answers, and run prints the resulting screen. The static controller and activity set by start
 * are shared with MainActivityTest, which calls start and perform directly instead of reading
 * stdin. start must run before perform, since every action uses the activity.
 */
package zykj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import zykj.common.BuglyReporterManager;
import zykj.common.GameConfig;
import zykj.common.HuaWeiReporterManager;
import zykj.common.R;
import zykj.common.SDKManager;
import zykj.common.TapTapReporterManager;
import zykj.server.GameServer;

/**
 * The start under Robolectric: MainActivity set up, Log on stdout, GameConfig's URLs on the
 * game-server stand-in; then one action a line from stdin (README), each followed by the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) {
        // Running the class as a program hands it to JUnit, so run executes inside Robolectric's
        // Android environment.
        JUnitCore.main(Launch.class.getName());
    }

    static ActivityController<MainActivity> controller;
    static MainActivity act;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            perform(line);
            System.out.println("login page " + shown(R.id.login_button) + ", splash " + shown(R.id.splash));
            for (ShadowActivity.IntentForResult started; (started = shadowOf(act).getNextStartedActivityForResult()) != null; ) {
                System.out.println("started for result " + started.requestCode + ": " + started.intent);
            }
        }
    }

    /** MainActivity created, started and resumed, with GameConfig's URLs on the game-server stand-in. */
    static void start() throws Exception {
        String server = GameServer.start();
        // Set before the activity is built, so anything reading these URLs during startup already
        // sees GameServer's address.
        GameConfig.AppLoginUrl = server + "/login";
        GameConfig.AppOrderUrl = server + "/order";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
    }

    /** Does what one action line says, then runs the main looper until its work is back. */
    static void perform(String line) throws Exception {
        // Splits into at most three parts (action, name, and the rest as argument), so "post
        // loading 40" gives post, loading and "40".
        String[] words = line.trim().split("\\s+", 3);
        String name = words.length > 1 ? words[1] : null;
        String arg = words.length > 2 ? words[2] : null;
        switch (words[0]) {
            case "post":
                // Takes the first public constructor, so each posted event class is expected to
                // have just one. The argument is wrapped in brackets and parsed as a JSON array,
                // so one value of any JSON type comes back: 40 as Integer, true as Boolean,
                // '#ff0000' as String, [one,two] as JSONArray.
                Constructor<?> event = Class.forName("zykj.common.EventCore$" + name).getConstructors()[0];
                EventBus.getDefault().post(arg == null ? event.newInstance() : event.newInstance(new JSONArray("[" + arg + "]").get(0)));
                break;
            case "tap":
                act.findViewById(R.id.login_button).performClick();
                break;
            case "account":
                // Uses the whole line after "account" rather than the split words, because JSON
                // containing spaces, such as {accessToken:'a b+c'}, would be cut apart; a bare
                // "account" clears the device account.
                AccountAuthManager.deviceAccount = name == null ? null : new AuthAccount(new JSONObject(line.trim().substring(7)));
                break;
            case "result":
                act.onActivityResult(Integer.parseInt(name), Activity.RESULT_OK, arg == null ? null : intent(new JSONObject(arg)));
                break;
            case "event":
                JSONObject body = new JSONObject(arg);
                SDKManager.onEventObject(act, name, body);
                HuaWeiReporterManager.onEventObject(act, name, body);
                BuglyReporterManager.onEventObject(act, name, body);
                TapTapReporterManager.onEventObject(act, name, body);
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "exit":
                // The hook prints when the JVM shuts down, so the state still appears if exitApp
                // ends the process.
                Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(
                        "finished " + act.isFinishing() + ", started " + shadowOf(act).getNextStartedActivity())));
                SDKManager.exitApp(act);
                break;
            default:
                System.out.println("no such action: " + line);
        }
        settle();
    }

    /** Runs the main looper until no HttpUtils request is in flight. */
    private static void settle() throws InterruptedException {
        // Samples busy before idling and checks again afterwards. A pass that finds no HttpUtils
        // thread still idles once more, which runs the answer the finished thread posted. A
        // request started by that answer keeps the loop going.
        boolean busy;
        do {
            busy = httpBusy();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (busy || httpBusy());
    }

    private static boolean httpBusy() {
        // Any live thread in the JVM named HttpUtils counts, whoever started it.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("HttpUtils"));
    }

    private static Intent intent(JSONObject extras) throws Exception {
        Intent intent = new Intent();
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            // Integers become int extras and everything else becomes its text, so a nested object
            // such as {status:{statusCode:0}} arrives as a JSON string extra.
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
        return intent;
    }

    static String shown(int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
