package zykj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.util.Iterator;

import l.a.a.c;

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
        JUnitCore.main(Launch.class.getName());
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        pointAtGameServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        settle();
        show(act);
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            String[] words = line.trim().split("\\s+", 3);
            String name = words.length > 1 ? words[1] : null;
            String arg = words.length > 2 ? words[2] : null;
            switch (words[0]) {
                case "post":
                    c.c().k(event(name, arg));
                    break;
                case "tap":
                    act.findViewById(R.id.login_button).performClick();
                    break;
                case "account":
                    AuthAccount account = name == null ? null : new AuthAccount(new JSONObject(line.trim().substring(7)));
                    AccountAuthManager.deviceAccount = account;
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
                    Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println(
                            "finished " + act.isFinishing() + ", started " + shadowOf(act).getNextStartedActivity())));
                    SDKManager.exitApp(act);
                    break;
                default:
                    System.out.println("no such action: " + line);
            }
            settle();
            show(act);
        }
    }

    static void pointAtGameServer() throws Exception {
        String server = GameServer.start();
        GameConfig.AppLoginUrl = server + "/login";
        GameConfig.AppOrderUrl = server + "/order";
    }

    /** Runs the main looper until no HttpUtils request is in flight. */
    static void settle() throws InterruptedException {
        boolean busy;
        do {
            busy = httpBusy();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (busy || httpBusy());
    }

    private static boolean httpBusy() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("HttpUtils"));
    }

    private static Object event(String name, String arg) throws Exception {
        Constructor<?> constructor = Class.forName("zykj.common.EventCore$" + name).getConstructors()[0];
        if (constructor.getParameterCount() == 0) {
            return constructor.newInstance();
        }
        Class<?> type = constructor.getParameterTypes()[0];
        return constructor.newInstance(type == int.class ? (Object) Integer.parseInt(arg)
                : type == boolean.class ? (Object) Boolean.parseBoolean(arg)
                : type == JSONObject.class ? new JSONObject(arg)
                : type == JSONArray.class ? new JSONArray(arg) : arg);
    }

    private static Intent intent(JSONObject extras) throws Exception {
        Intent intent = new Intent();
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = extras.get(key);
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
        return intent;
    }

    private static void show(MainActivity act) {
        View splash = act.findViewById(R.id.splash);
        TextView text = act.findViewById(R.id.progress_text);
        System.out.printf("login page %s | splash %s #%08x, progress %d, text %s \"%s\" #%08x, tips \"%s\"%n",
                shown(act.findViewById(R.id.login_button)), shown(splash), ((ColorDrawable) splash.getBackground()).getColor(),
                ((ProgressBar) act.findViewById(R.id.progress)).getProgress(), shown(text), text.getText(),
                text.getCurrentTextColor(), ((TextView) act.findViewById(R.id.tips)).getText());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(act).getNextStartedActivityForResult()) != null; ) {
            System.out.println("started for result " + started.requestCode + ": " + started.intent);
        }
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
