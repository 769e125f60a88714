/*
 * Connects the game to HMS: account sign-in, in-app payment with signature checks, JosApps init
 * with anti-addiction, the floating buoy and the update check. onCreate stores the activity and
 * IAP client, then runs initSdk. Only a successful JosApps init sets hasInit, which unlocks
 * onLogin and the buoy. Login tries a silent sign-in and falls back to the sign-in screen, whose
 * result comes back through onActivityResult. It then fetches the player and sends its access
 * token to AppLoginUrl, passing the server's JSON to the JS engine. Payment opens the HMS purchase
 * screen, and finished or pending purchases are signature-checked and reported to AppOrderUrl.
 */
package zykj.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerRoleInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import layaair.game.browser.ConchJNI;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zykj.JSBridge;
import zykj.huawei.CipherUtil;
import zykj.huawei.ExceptionHandle;
import zykj.huawei.IapApiCallback;
import zykj.huawei.IapRequestHelper;
import zykj.huawei.ProductItem;
import zykj.huawei.SignInCenter;
import zykj.network.HttpCallbackStringListener;
import zykj.network.HttpUtils;
import zykj.utils.LogUtils;

public class SDKManager {

    /**
     * Request code for the sign-in screen, matched in onActivityResult; the purchase screen uses
     * 4001 instead.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private static boolean hasHmsCore;
    /**
     * Set to true only in the success callback of the JosApps init; onLogin and
     * showFloatWindowNewWay do nothing while it is false.
     */
    private static boolean hasInit = false;
    /**
     * Created in onCreate; onPayment and queryPurchases use it, so onCreate must run before either
     * of them.
     */
    private static IapClient mClient;
    /**
     * The activity from onCreate. Async callbacks use it instead of the activity passed to the
     * method that started them.
     */
    private static Activity mAct;
    /**
     * Filled by getCurrentPlayer; until that succeeds it is null, and onEventObject saves roles
     * with a null player id.
     */
    private static String mOpenId;

    /**
     * mAct and mClient are set before initSdk because the init callbacks and later payment calls
     * read them.
     */
    public static void onCreate(Activity act) {
        mAct = act;
        mClient = Iap.getIapClient(act);
        initSdk(act);
    }

    public static void onStart(Context context) {
    }

    public static void onRestart(Context context) {
    }

    /**
     * Both the silent sign-in and the sign-in screen use these same game default params, so the
     * two paths request the same authorization.
     */
    private static AccountAuthParams getHuaweiIdParams() {
        return new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
    }

    /**
     * The buoy only appears once init has succeeded, because showFloatWindowNewWay checks hasInit.
     */
    public static void onResume(Activity act) {
        showFloatWindowNewWay(act);
    }

    public static void onPause(Activity act) {
        // 隐藏浮窗
        hideFloatWindowNewWay(act);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {

    }

    public static void onStop(Context context) {
    }

    public static void onDestroy(Context context) {
    }


    /**
     * Ends the app by finishing the activity, going to the home screen and exiting the process;
     * see exitGame.
     */
    public static void exitApp(Activity act) {
        exitGame(act);
    }

    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {

    }

    public static void onNewIntent(Context context, Intent intent) {

    }

    /**
     * 支付，跳转到消耗型的商品支付界面。由商家自定义价格和内容
     */
    public static void onPayment(final Activity act, JSONObject info) {
        // These defaults stay in place when parsing fails. A JSONException at one field leaves
        // that field and every later one at its default, and the purchase request is still sent.
        int buy = 0;
        String game_id = "";
        String gameData = "";
        String tips = "";
        try {
            // The buy value is scaled by 100 before it becomes the price string; for example, buy
            // 6 gives "600".
            buy = info.getInt("buy") * 100;
            game_id = info.getString("game_id");
            gameData = info.getString("gameData");
            tips = info.getString("buy_tips");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProductItem product = new ProductItem();
        product.setProductId(game_id);
        product.setPriceType(0);
        product.setProductName(tips);
        product.setDeveloperPayload(gameData);
        product.setPrice(String.valueOf(buy));
        product.setCurrency("CNY");
        product.setCountry("CN");
        product.setCurrencySymbol("¥");

        // The HMS purchase screen opens only if the returned payment data passes the signature
        // check; every other outcome only logs.
        IapRequestHelper.createPurchaseIntentWithPrice(mClient, product, new IapApiCallback<PurchaseIntentResult>() {

            @Override
            public void onSuccess(PurchaseIntentResult result) {
                // A null result or a null status gives no way to open the purchase screen, so the
                // error is logged and the method returns.
                if (result == null) {
                    LogUtils.e(act.getString(R.string.create_order_error));
                    return;
                }
                Status status = result.getStatus();
                if (status == null) {
                    LogUtils.e(act.getString(R.string.create_order_error));
                    return;
                }
                // paymentData is checked against paymentSignature using CipherUtil's public key,
                // before anything is shown to the user.
                if (CipherUtil.doCheck(result.getPaymentData(), result.getPaymentSignature(), CipherUtil.getPublicKey())) {
                    // The purchase screen's result comes back to onActivityResult under request
                    // code 4001, which parses and delivers it.
                    IapRequestHelper.startResolutionForResult(act, status, 4001);
                } else {
                    LogUtils.e(act.getString(R.string.delivery_check_error));
                }
            }

            @Override
            public void onFail(Exception e) {
                LogUtils.e("createPurchaseIntentWithPrice, " + e.getMessage());
                // When ExceptionHandle returns 60051, pending purchases are queried and
                // re-delivered, the same path onActivityResult takes for that code.
                int errorCode = ExceptionHandle.handle(act, e);
                if (errorCode != 0) {
                    if (errorCode == 60051) {
                        queryPurchases(null);
                    }
                }
            }
        });
    }

    /**
     * Only um_plus_game_login does anything here. It saves the role to HMS Games with the current
     * mOpenId, and a missing JSON field skips the save entirely.
     */
    public static void onEventObject(Activity act, String messageName, JSONObject messageBody) {
        try {
            switch (messageName) {
                case "um_plus_game_login":
                    PlayerRoleInfo playerRoleInfoReq = new PlayerRoleInfo();
                    playerRoleInfoReq.setRoleId(messageBody.getString("roleId"));
                    playerRoleInfoReq.setRoleName(messageBody.getString("roleName"));
                    playerRoleInfoReq.setServerName(messageBody.getString("serverName"));
                    playerRoleInfoReq.setServerId(messageBody.getString("serverId"));
                    playerRoleInfoReq.setPlayerId(mOpenId);
                    // The outcome is only logged. Non-ApiException failures are not logged at all.
                    Games.getPlayersClient(act).savePlayerRole(playerRoleInfoReq).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                           LogUtils.v("savePlayerRole succeeded.");
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof ApiException) {
                               LogUtils.e("savePlayerRole failed: " + ((ApiException) e).getStatusCode());
                            }
                        }
                    });
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     *
     * @param act
     */
    public static void logout(Activity act) {
        // Only the game and the login view are told about the logout; no HMS account call is made
        // here.
        ConchJNI.RunJS("GameMain.onLogoutPlatform('')");
        EventBus.getDefault().post(new EventCore.setLoginView(true));
    }

    public static void onLogin(final Activity act) {
        // Before the JosApps init succeeds, the login request is dropped silently and no retry is
        // scheduled.
        if (!hasInit) {
            return;
        }
        AccountAuthParams authParams = getHuaweiIdParams();
        AccountAuthManager.getService(act, authParams).silentSignIn().addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                // 登录成功
                LogUtils.e("signIn success");
                LogUtils.e("display:" + authAccount.getDisplayName());
                // The account is stored first. Pending purchases are then re-delivered, and the
                // player token is sent to the game server.
                SignInCenter.get().updateAuthAccount(authAccount);
                queryPurchases(null);
                getCurrentPlayer(mAct);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only an ApiException from the silent sign-in opens the explicit sign-in screen
                // and shows the login view.
                if (e instanceof ApiException) {
                    LogUtils.e("signIn failed:" + ((ApiException)e).getStatusCode());
                    LogUtils.e("start getSignInIntent");
                    signInNewWay(mAct);
                    EventBus.getDefault().post(new EventCore.setLoginView(true));
                }
            }
        });
    }

    /**
     * The sign-in check and the purchase check are separate ifs. A purchase result therefore also
     * reaches the "unknown requestCode" log before it is handled below.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SIGN_IN_INTENT == requestCode) {
            handleSignInResult(data);
        }else {
               LogUtils.e("unknown requestCode in onActivityResult");
        }
         if (requestCode == 4002 || requestCode == 4001) {
        if (data == null) {
           LogUtils.e("data is null");
            return;
        }
        // The result is parsed with a client built from mAct rather than the stored mClient.
        PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mAct).parsePurchaseResultInfoFromIntent(data);
        // Code 0 delivers the purchase, 60000 logs a cancel, and -1, 1 and 60051 trigger a
        // pending-purchase query. Any other code is ignored.
        switch (purchaseResultInfo.getReturnCode()) {
            case 0:
                // 支付成功，发货
                deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                break;
            case 60000:
                LogUtils.e(mAct.getString(R.string.pay_cancel));
                break;
            case -1:
            case 1:
            case 60051:
                // 查询未完成的订单并补发
                queryPurchases(null);
                break;
            default:
                break;
        }
    }
            }
        /**
     * 验签后通知服务端发货
     */
        private static void deliverProduct (String inAppPurchaseData,String inAppPurchaseDataSignature){
            // Purchase data whose signature fails the check is logged and never sent to the
            // server.
            if (!CipherUtil.doCheck(inAppPurchaseData, inAppPurchaseDataSignature, CipherUtil.getPublicKey())) {
                LogUtils.e("delivery:" + mAct.getString(R.string.delivery_check_error));
                return;
            }

            try {
                InAppPurchaseData purchaseData = new InAppPurchaseData(inAppPurchaseData);
                int purchaseState = purchaseData.getPurchaseState();
                // Only purchase state 0 is reported; any other state returns with no log.
                if (purchaseState != 0) {
            return;
                }

                String token = purchaseData.getPurchaseToken();
                String productId = purchaseData.getProductId();
                 // A sample request is AppOrderUrl + "?purchaseToken=T&productId=P&accountFlag=0",
                 // with the token and id inserted as they are. Both callbacks are empty, so the
                 // reply is not acted on here.
                 HttpUtils.doGet(mAct, GameConfig.AppOrderUrl + "?purchaseToken=" + token + "&productId=" + productId + "&accountFlag=0", new HttpCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            } catch (JSONException e) {
                LogUtils.e("delivery:" + e.getMessage());
            }
        }

        /**
     * 查询未完成的订单
     *
     * @param continuationToken 下次查询令牌,第一次查询传null。不为null时，表示查询未完，需要用令牌值发起下次查询。
     */
        private static void queryPurchases (final String continuationToken){
            // Pages are fetched one after another. Each success delivers that page's purchases,
            // then recurses with the returned continuation token.
            IapRequestHelper.obtainOwnedPurchases(mClient, 0, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
                @Override
                public void onSuccess(OwnedPurchasesResult result) {
                   LogUtils.e("obtainOwnedPurchases, success");
                    checkHiddenLevelPurchaseState(result);
                    // For example, a page with token "abc" leads to queryPurchases("abc"). Paging
                    // stops at the first page whose token is null or empty, or when a request
                    // fails.
                    if (null != result && !TextUtils.isEmpty(result.getContinuationToken())) {
                        // 非null，说明还有未完的查询
                        queryPurchases(result.getContinuationToken());
                    }
                }

                @Override
                public void onFail(Exception e) {
                   LogUtils.e("obtainOwnedPurchases, type=1, " + e.getMessage());
                }
            });
        }

    /**
     * 处理查询未完成订单的结果
     *
     * @param result 查询未完成订单的结果
     */
        private static void checkHiddenLevelPurchaseState (OwnedPurchasesResult result){
            // A null result, or a null data list, stops the check before any delivery.
            if (result == null || result.getInAppPurchaseDataList() == null) {
               LogUtils.e("result is null");
                return;
            }
            List<String> purchaseDataList = result.getInAppPurchaseDataList();
            List<String> signatureList = result.getInAppSignature();
            // Data and signatures are paired by index, so the signature list must be at least as
            // long as the data list. Each pair is checked separately in deliverProduct.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                deliverProduct(purchaseDataList.get(i), signatureList.get(i));
            }

        }

        /**
         * The reporters initialize first. The JosApps init is then started with an anti-addiction
         * exit callback. checkUpdate runs right after that init starts, without waiting for its
         * result.
         */
        public static void initSdk (Activity act){
            BuglyReporterManager.initSdk(act);
            TapTapReporterManager.initSdk(act);
            HuaWeiReporterManager.initSdk(act);
            AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            JosAppsClient client = JosApps.getJosAppsClient(act);
            ResourceLoaderUtil.setmContext(act);
            client.init(new AppParams(params, new AntiAddictionCallback() {
                @Override
                public void onExit() {
                    // The anti-addiction callback ends the whole process.
                    System.exit(0);
                }
            })).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Setting hasInit here is the only place it becomes true; the buoy is shown at
                    // once, using the activity from onCreate.
                    hasInit = true;
                    showFloatWindowNewWay(mAct);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        // Every ApiException failure shows the login view, whether or not a retry
                        // follows.
                        EventBus.getDefault().post(new EventCore.setLoginView(true));
                        // Codes 7401 and 907135003 retry by calling initSdk again. That re-runs
                        // the reporter inits and checkUpdate as well. Any other code only clears
                        // hasHmsCore.
                        if (statusCode == 7401) {
                            LogUtils.e("has reject the protocol");
                            initSdk(mAct);
                        } else if (statusCode == 907135003) {
                            LogUtils.e("init statusCode=" + statusCode);
                            initSdk(mAct);
                        } else {
                            hasHmsCore = false;
                        }
                    }
                }
            });

            checkUpdate(act);
        }


        private static void signInNewWay (Activity act){
            AccountAuthParams authParams = getHuaweiIdParams();
            // The result arrives in onActivityResult with SIGN_IN_INTENT and is handled by
            // handleSignInResult.
            act.startActivityForResult(AccountAuthManager.getService(act, authParams).getSignInIntent(), SIGN_IN_INTENT);
        }

        private static void showFloatWindowNewWay (Activity act){
            // The buoy client is touched only after a successful init.
            if (hasInit) {
                Games.getBuoyClient(act).showFloatWindow();
            }
        }

        private static void hideFloatWindowNewWay (Activity act){
            // Hiding does not check hasInit, unlike showing.
            Games.getBuoyClient(act).hideFloatWindow();
        }

        private static void exitGame (Activity act){
            // The home intent is started before System.exit, so the user lands on the home screen
            // while the process ends.
            act.finish();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
            System.exit(0);
        }

        /**
     * 获取当前玩家，并用其令牌向游戏服务端登录
     */

        private static void getCurrentPlayer (Activity act){
            // The cast needs Games.getPlayersClient to return a PlayersClientImpl; any other type
            // throws ClassCastException.
            PlayersClientImpl client = (PlayersClientImpl) Games.getPlayersClient(act);
            client.getGamePlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    String accessToken = player.getAccessToken();
                    // The open id is stored before the server request, so later role saves carry
                    // it even if that request fails.
                    mOpenId = player.getOpenId();
                    String url = "";
                    try {
                        // UTF-8 is a charset every Java platform must support, so the catch is not
                        // expected to run. For example, a token "a+b/c" is sent as "a%2Bb%2Fc".
                        url = GameConfig.AppLoginUrl + "?access_token=" + URLEncoder.encode(accessToken, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    HttpUtils.doGet(act, url, new HttpCallbackStringListener() {
                        @Override
                        public void onFinish(String response) {
                            JSBridge.log(response);
                            String loginData;
                            try {
                                // Parsing and then re-serializing the reply proves it is a JSON
                                // object. Any JSONException or NullPointerException raised here
                                // shows the login view again instead of calling the game.
                                loginData = new JSONObject(response).toString();
                            } catch (JSONException | NullPointerException e) {
                                LogUtils.e("角色数据获取失败，请重新登录");
                                EventBus.getDefault().post(new EventCore.setLoginView(true));
                                return;
                            }
                            // The JSON is inserted as an object literal argument; for example,
                            // reply {"uid":1} runs GameMain.onLoginPlatform({"uid":1}).
                            ConchJNI.RunJS("GameMain.onLoginPlatform(" + loginData + ")");
                            EventBus.getDefault().post(new EventCore.setLoginView(false));
                        }

                        @Override
                        public void onError(Exception e) {
                         LogUtils.e("角色数据获取失败，请重新登录");
                            EventBus.getDefault().post(new EventCore.setLoginView(true));
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                      LogUtils.e("rtnCode:" + apiException.getStatusCode());
                        // Codes 7400 and 7018 restart the whole initSdk; any other ApiException
                        // shows the login view.
                        if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                            initSdk(mAct);
                        } else {
                            EventBus.getDefault().post(new EventCore.setLoginView(true));
                        }
                    }
                }
            });
        }

        private static void handleSignInResult (Intent intent){
            // A null intent or an empty result string is only logged, and the login view is not
            // shown again here.
            if (intent == null) {
              LogUtils.e("signIn inetnt is null");
                return;
            }
            String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                LogUtils.e("SignIn result is empty");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                // Status 0 stores the account and continues with the player login. Any other
                // status is only logged.
                if (0 == signInResult.getStatus().getStatusCode()) {
                    LogUtils.e("Sign in success.");
                    SignInCenter.get().updateAuthAccount(signInResult.getAccount());
                    getCurrentPlayer(mAct);
                } else {
                    LogUtils.e("Sign in failed: " + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException e) {
               LogUtils.e("Failed to convert json from signInResult.");
            }
        }

        /**
     * 检查应用更新，有更新时弹出更新对话框
     */
        public static void checkUpdate (Activity act){
            // The update dialog is shown on mAct rather than the act passed in. Every other
            // callback only logs a failure.
            JosApps.getAppUpdateClient(act).checkAppUpdate(act, new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    // A null intent is ignored with no log; a non-null intent without
                    // ApkUpgradeInfo logs a failure.
                    if (intent != null) {
                        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                        if (info instanceof ApkUpgradeInfo) {
                        LogUtils.e("check update success");
                            JosApps.getAppUpdateClient(SDKManager.mAct).showUpdateDialog(SDKManager.mAct, (ApkUpgradeInfo) info, false);
                        } else {
                            LogUtils.e("check update failed");
                        }
                    }
                }

                @Override
                public void onMarketInstallInfo(Intent intent) {
                 LogUtils.e("check update failed");
                }

                @Override
                public void onMarketStoreError(int responseCode) {
                  LogUtils.e("check update failed");
                }

                @Override
                public void onUpdateStoreError(int responseCode) {
                  LogUtils.e("check update failed");
                }
            });
        }

    }
