/*
 * Robolectric tests that drive MainActivity through Launch's actions and judge it by the log, the
 * views and the activities it starts for a result. Tests choose what IapClient, JosApps,
 * JosAppsClient and AccountAuthManager answer by setting their public static fields. Payment tests
 * make a fresh RSA key pair, so purchase data passes only when it is signed with that pair's
 * private half.
 */
package zykj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static zykj.Launch.*;

import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import zykj.common.GameConfig;
import zykj.common.R;
import zykj.common.SDKManager;
import zykj.huawei.CipherUtil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String BUY_GEM6 = "post onPayment {buy:6,game_id:gem6,gameData:o1,buy_tips:gems}";

    @Before
    public void setUp() throws Exception {
        // These statics outlive a single test, so each is reset before start builds a new
        // activity.
        AccountAuthManager.deviceAccount = null;
        JosApps.update = null;
        IapClient.signingKey = null;
        IapClient.owned.clear();
        CipherUtil.IAP_PUBLIC_KEY = "";
        start();
    }

    @After
    public void tearDown() {
        // Destroying the activity unregisters it from the default EventBus, which would otherwise
        // still deliver events to it during the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void startShowsFloatWindowAndChecksUpdate() {
        // setUp's start already ran initialisation with no update offered, so the update check is
        // expected to fail; once version 2.0 is offered, a second initSdk must show a dialog.
        assertTrue(log().contains("float window shown\nzykj: check update failed"));
        JosApps.update = new ApkUpgradeInfo("2.0");
        SDKManager.initSdk(act);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void initFailureShowsLoginPageAndInitsAgainOn7401() {
        // Cleared first so the float-window line written during setUp cannot satisfy the check.
        ShadowLog.clear();
        JosAppsClient.initFailure = 6004;
        SDKManager.initSdk(act);
        assertTrue(loginShown() && !log().contains("float window shown"));
        JosAppsClient.initFailure = 7401;
        SDKManager.initSdk(act);
        assertTrue(log().contains("has reject the protocol") && log().contains("float window shown"));
    }

    @Test
    public void pauseHidesAndResumeShowsFloatWindow() throws Exception {
        run("pause");
        assertTrue(log().endsWith("float window hidden"));
        run("resume");
        assertTrue(log().endsWith("float window shown"));
    }

    @Test
    public void loginSendsEncodedTokenAndRunsScript() throws Exception {
        run("account {accessToken:'a b+c'}", "post setLoginView true", "post login");
        // The token's space and plus are form-encoded in the request as + and %2B, while the
        // script call receives the token unchanged.
        assertTrue(log().contains("GameServer: /login?access_token=a+b%2Bc"));
        assertTrue(log().contains("ConchJNI: GameMain.onLoginPlatform({\"token\":\"a b+c\"})") && !loginShown());
    }

    @Test
    public void loginAnswerThatIsHttpErrorOrNoJsonObjectShowsLoginPage() throws Exception {
        run("account {accessToken:''}", "post login");
        assertTrue(loginShown());
        run("post setLoginView false", "account {accessToken:t}");
        // Points the login at the order path, so the answer comes from another handler and must
        // not log the player in.
        GameConfig.AppLoginUrl = GameConfig.AppOrderUrl;
        run("post login");
        assertTrue(loginShown() && !log().contains("onLoginPlatform"));
    }

    @Test
    public void signInResultLogsInOnStatus0Only() throws Exception {
        // Request code 3000 is the sign-in screen. A nonzero status, empty extras and missing data
        // each log a failure and reach no server; only status 0 logs in with the account's token.
        run("account {accessToken:t}", "result 3000 {HUAWEIID_SIGNIN_RESULT:{status:{statusCode:7}}}", "result 3000 {}", "result 3000");
        assertTrue(log().contains("failed: 7\nzykj: SignIn result is empty\nzykj: signIn inetnt is null"));
        assertFalse(log().contains("GameServer"));
        run("result 3000 {HUAWEIID_SIGNIN_RESULT:{status:{statusCode:0}}}");
        assertTrue(log().contains("onLoginPlatform({\"token\":\"t\"})"));
    }

    @Test
    public void logoutRunsScriptAndShowsLoginPage() throws Exception {
        run("post logOut");
        assertTrue(log().contains("ConchJNI: GameMain.onLogoutPlatform('')") && loginShown());
    }

    @Test
    public void paymentChecksSignatureStartsPaymentScreenAndReplaysOwned() throws Exception {
        // With no public key set, every signature check refuses, so no payment screen starts.
        run(BUY_GEM6);
        assertTrue(log().contains("zykj: Payment data signature check failed"));
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        // Once keys are set, the payment screen starts with amount 600 CNY in its paymentData;
        // once gem6 is owned, buying it again sends its purchase token to the order path.
        pay();
        run(BUY_GEM6);
        String payment = shadowOf(act).getNextStartedActivityForResult().intent.getStringExtra("paymentData");
        assertTrue(payment.contains("\"amount\":\"600\",\"currency\":\"CNY\""));
        own("gem6");
        run(BUY_GEM6);
        assertTrue(log().contains("GameServer: /order?purchaseToken=tok-gem6&productId=gem6&accountFlag=0"));
    }

    @Test
    public void paymentResultDeliversSignedPaidPurchasesOnly() throws Exception {
        pay();
        // Three results that must reach no server: a signed purchase in state 1, return code
        // 60000, and an unknown request code with no data.
        run("result 4001 " + paid("gem1", 1), "result 4001 {returnCode:60000}", "result 4002");
        assertTrue(log().contains("zykj: Payment cancelled\nzykj: unknown requestCode in onActivityResult\nzykj: data is null"));
        assertFalse(log().contains("GameServer"));
        run("result 4001 " + paid("gem5", 0));
        assertTrue(log().contains("GameServer: /order?purchaseToken=tok-gem5&productId=gem5&accountFlag=0"));
        own("gem2");
        // gem3's signature covers other text, so it fails the check and is dropped, while the
        // correctly signed gem2 is sent after the result with return code 1.
        IapClient.owned.put(purchase("gem3"), IapClient.sign("tampered"));
        run("result 4001 {returnCode:1}");
        assertTrue(log().contains("GameServer: /order?purchaseToken=tok-gem2&productId=gem2&accountFlag=0"));
        assertFalse(log().contains("gem3"));
    }

    @Test
    public void roleReportSavesRoleWithPlayerOpenId() throws Exception {
        run("account {openId:o-1,accessToken:t}", "post login", "event um_plus_game_create {roleId:r1,roleName:Ann,serverName:S1,serverId:1}");
        // A create event alone saves no role; the login event saves it with playerId taken from
        // the account's openId, o-1.
        assertFalse(log().contains("savePlayerRole"));
        run("event um_plus_game_login {roleId:r1,roleName:Ann,serverName:S1,serverId:1}");
        assertTrue(log().contains("savePlayerRole {roleId=r1, roleName=Ann, serverName=S1, serverId=1, playerId=o-1}"));
    }

    @Test
    public void analyticsReportsRoleEventsAndDropsBadOnes() throws Exception {
        String role = " {roleName:Ann,roleLevel:3,wuxing:2,sex:m,serverName:1}";
        // Cleared so the whole log must equal the three expected lines. The logout event and a
        // login missing most fields log nothing; the others map roleName, roleLevel, wuxing, sex
        // and serverName to $RoleName, $LevelId, $RoleClass, $RoleGender and $Server.
        ShadowLog.clear();
        run("event um_plus_game_logout" + role, "event um_plus_game_login {roleName:x}", "event um_plus_game_login" + role,
                "event um_plus_game_create" + role, "event um_plus_game_levelup" + role);
        assertEquals("HiAnalytics: $SignInRole Bundle[{$RoleGender=m, $RoleName=Ann, $RoleClass=2, $LevelId=3, $Server=1}]\n"
                + "HiAnalytics: $CreateRole Bundle[{$RoleGender=m, $RoleName=Ann, $RoleClass=2, $Server=1}]\n"
                + "HiAnalytics: $UpgradeLevel Bundle[{$LevelId=3}]", log());
    }

    @Test
    public void loginPageShowsHidesAndItsButtonLogsIn() throws Exception {
        run("post setLoginView true");
        assertTrue(loginShown());
        run("post setLoginView false");
        assertFalse(loginShown());
        run("tap");
        assertEquals(3000, shadowOf(act).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void splashFollowsGameEvents() throws Exception {
        run("post setTips [one,two]", "post loading 40", "post setFontColor '#ff0000'", "post bgColor '#00ff00'", "post showTextInfo false");
        TextView text = act.findViewById(R.id.progress_text);
        // One string checks everything at once: tips joined by a newline, bar and text at 40, both
        // colours with the alpha ff that Color.parseColor adds, and visibility 8, which is
        // View.GONE.
        assertEquals("one\ntwo 40 40% ffff0000 ff00ff00 8", ((TextView) act.findViewById(R.id.tips)).getText() + " "
                + ((ProgressBar) act.findViewById(R.id.progress)).getProgress() + " " + text.getText() + " "
                + Integer.toHexString(text.getCurrentTextColor()) + " "
                + Integer.toHexString(((ColorDrawable) act.findViewById(R.id.splash).getBackground()).getColor()) + " " + text.getVisibility());
        run("post hideSplash");
        assertEquals("hidden", shown(R.id.splash));
    }

    @Test
    public void permissionCheckRequestsManifestPermissionsNotGranted() throws Exception {
        run("post checkAndRequestPermission");
        // Only INTERNET is expected, as the one requested permission not yet granted here.
        assertArrayEquals(new String[]{"android.permission.INTERNET"}, shadowOf(act).getLastRequestedPermission().requestedPermissions);
    }

    private static void run(String... lines) throws Exception {
        for (String line : lines) {
            perform(line);
        }
    }

    private static String log() {
        // Drops LifecycleMonitor lines and writes each entry as "tag: message", which is why the
        // checks include prefixes such as "zykj: ".
        return ShadowLog.getLogs().stream().filter(i -> !i.tag.equals("LifecycleMonitor")).map(i -> i.tag + ": " + i.msg).collect(Collectors.joining("\n"));
    }

    private static boolean loginShown() {
        return shown(R.id.login_button).equals("shown");
    }

    private static void pay() throws Exception {
        // The store side signs with the private half, and CipherUtil gets the public half as
        // unwrapped Base64 X.509, so doCheck accepts data signed this way.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        IapClient.signingKey = keys.getPrivate();
        CipherUtil.IAP_PUBLIC_KEY = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private static String purchase(String productId) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"tok-" + productId + "\",\"purchaseState\":0}";
    }

    private static void own(String productId) {
        IapClient.owned.put(purchase(productId), IapClient.sign(purchase(productId)));
    }

    /** A payment screen's result for a purchase in that state, signed by the store. */
    private static String paid(String productId, int state) {
        // The only ":0}" in the purchase text is the final purchaseState, so this swaps in the
        // requested state; state 0 leaves the text unchanged.
        String data = purchase(productId).replace(":0}", ":" + state + "}");
        return "{returnCode:0,inAppPurchaseData:" + JSONObject.quote(data) + ",inAppDataSignature:" + JSONObject.quote(IapClient.sign(data)) + "}";
    }
}
