/*
 * Game screen holding the splash views and a login button. It passes each lifecycle, focus,
 * activity-result, permission-result and new-intent callback to the matching static SDKManager
 * method. It also listens on the default EventBus for EventCore events, which either call into
 * SDKManager (login, logout, payment, permission check) or change the splash views. Every handler
 * runs on the main thread, so events may be posted from any thread. The view fields are filled
 * before registration because a handler may touch them as soon as the activity is registered.
 */
package zykj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zykj.common.EventCore;
import zykj.common.R;
import zykj.common.SDKManager;
import zykj.utils.LogUtils;

/**
 * 游戏主界面：转发生命周期给SDKManager，处理EventCore事件
 */
public class MainActivity extends Activity {
    /**
     * Request code for the runtime-permission dialog; its answer comes back through
     * onRequestPermissionsResult and is handed to SDKManager.
     */
    private static final int PERMISSION_REQUEST = 1000;

    private View mSplash;
    private View mLoginView;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private TextView mTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSplash = findViewById(R.id.splash);
        mLoginView = findViewById(R.id.login_button);
        mProgress = findViewById(R.id.progress);
        mProgressText = findViewById(R.id.progress_text);
        mTips = findViewById(R.id.tips);
        // The button posts a login event instead of calling SDKManager itself, so a tap and a
        // login posted from elsewhere go through the same handler.
        mLoginView.setOnClickListener(v -> EventBus.getDefault().post(new EventCore.login()));
        // Registering before SDKManager.onCreate lets events posted during that call already reach
        // this activity.
        EventBus.getDefault().register(this);
        SDKManager.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event handler runs against this activity while SDKManager
        // tears down or after it is destroyed.
        EventBus.getDefault().unregister(this);
        SDKManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKManager.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.onNewIntent(this, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.login event) {
        SDKManager.onLogin(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.logOut event) {
        SDKManager.logout(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.onPayment event) {
        SDKManager.onPayment(this, event.mInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.setLoginView event) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mLoginView.setVisibility(event.isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.checkAndRequestPermission event) {
        // Collects every permission the manifest requests that is not yet granted; if the package
        // lookup fails, the error is only logged and nothing is requested.
        List<String> missing = new ArrayList<>();
        try {
            for (String permission : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("checkAndRequestPermission: " + e);
        }
        // When all are granted, no dialog opens, so onRequestPermissionsResult is not called
        // either.
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.hideSplash event) {
        mSplash.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.setFontColor event) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws on text it
        // cannot read; "#ff0000" becomes opaque 0xffff0000.
        mProgressText.setTextColor(Color.parseColor(event.mColor));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.setTips event) {
        // Joins the array's entries with newlines and no trailing one: ["one","two"] shows as
        // "one\ntwo".
        StringBuilder tips = new StringBuilder();
        for (int i = 0; i < event.mTips.length(); i++) {
            tips.append(i == 0 ? "" : "\n").append(event.mTips.optString(i));
        }
        mTips.setText(tips);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.bgColor event) {
        mSplash.setBackgroundColor(Color.parseColor(event.mColor));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.loading event) {
        // ProgressBar clamps the value to its range, while the text shows the number as given: 40
        // gives a bar at 40 and the text "40%".
        mProgress.setProgress(event.mPercent);
        mProgressText.setText(event.mPercent + "%");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCore.showTextInfo event) {
        mProgressText.setVisibility(event.mShow ? View.VISIBLE : View.GONE);
    }
}
