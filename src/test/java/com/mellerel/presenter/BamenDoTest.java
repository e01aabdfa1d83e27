/*
 * Robolectric tests that drive BamenDo through BMApi's static fields: a test fills BMApi.account
 * before login, reads BMApi.order after pay, and calls the captured payment or switch listener
 * itself to trigger a reply. The test object is both the login and the pay listener, so every
 * outcome lands in seen in call order and is asserted by index.
 */
package com.mellerel.presenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;

import com.joke.sdk.BMApi;
import com.mellerel.common.bean.*;
import com.mellerel.common.listen.*;
import com.mellerel.superutil.Constant;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BamenDoTest implements LoginListen, PayListen {

    private final List<String> seen = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BamenDo bamen = new BamenDo(activity);

    public void success(String msg) { seen.add("success " + msg); }
    public void defeat(String msg) { seen.add("defeat " + msg); }

    {
        bamen.set_login_listen(this);
        bamen.set_pay_listen(this);
        // Records the message plus the token, the uid and whether joData and gameInfor are set at
        // callback time, so one string shows which fields were already cleared.
        bamen.set_logout_listen(msg -> seen.add(msg + bamen.super_token + bamen.super_user_id + (bamen.joData != null) + (bamen.gameInfor != null)));
    }

    private void login(String birthday, boolean authenticated) {
        Bundle account = BMApi.account = new Bundle();
        account.putInt("com.joke.sdk.UID", 7);
        account.putString("com.joke.sdk.TOKEN", "tok");
        account.putString("birthday", birthday);
        account.putBoolean("isAuthenticated", authenticated);
        bamen.login();
    }

    @Test
    public void constructionNeedsANumericGameId() {
        // A non-numeric BAMEN_GAME_ID in the manifest must make the constructor fail with
        // NumberFormatException.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("BAMEN_GAME_ID", "x");
        assertThrows(NumberFormatException.class, () -> new BamenDo(activity));
    }

    @Test
    public void login() {
        login("20000101", true);
        // The int uid 7 becomes the string "7", birthday 20000101 becomes 2000-01-01, an
        // authenticated account gives realName 1, and the token and uid are kept on the object.
        assertEquals("success {\"token\":\"tok\",\"uid\":\"7\",\"qudaoId\":\"bamen\",\"birthday\":\"2000-01-01\",\"realName\":1}tok7",
                seen.get(0) + bamen.super_token + bamen.super_user_id);
        login("", false);
        // An empty birthday passes through as "" and an unauthenticated account gives realName 0.
        assertTrue(seen.get(1).endsWith("\"birthday\":\"\",\"realName\":0}"));
        BMApi.account = null;
        bamen.login();
        assertEquals("defeat no account signed in", seen.get(2));
    }

    @Test
    public void gameInfoAndLogout() {
        assertClearsTheSession(bamen::logout);
    }

    @Test
    public void accountSwitch() {
        boolean[] switched = {false};
        // The lambda is the switch result listener; BamenDo is expected both to clear the session
        // and to call it.
        assertClearsTheSession(() -> BMApi.switchListener.onBmSwitchAccount(() -> switched[0] = true));
        assertTrue(switched[0]);
    }

    private void assertClearsTheSession(Runnable clear) {
        login("", true);
        bamen.game_info(new GameInfor());
        clear.run();
        // Index 1, since index 0 holds the login success; the token and uid already read null
        // inside the callback while joData and gameInfor are still set, and both are null
        // afterwards.
        assertEquals("切换账号成功nullnulltruetrue", seen.get(1));
        assertNull(bamen.joData);
        assertNull(bamen.gameInfor);
    }

    @Test
    public void pay() {
        MellerelPay pay = new MellerelPay();
        pay.setGood_name("gem");
        pay.setMoney(12.5);
        pay.setRole_name("hero");
        pay.setService_name("s1");
        pay.setService_id("1001");
        bamen.pay(pay);
        Bundle order = BMApi.order;
        // Money 12.5 is sent as 1250, the order number is order_id, and service id "1001" is sent
        // as the long 1001.
        assertEquals("gem1250" + bamen.order_id + "heros11001", order.getString("productName") + order.getLong("totalAmount")
                + order.getString("gameOrderNo") + order.getString("roleName") + order.getString("serviceName") + order.getLong("serviceId"));
        // bmPay280Activity answers with an error at once, so the first outcome is defeat with the
        // joPay text; the later success carries the same text.
        assertEquals("defeat " + bamen.joPay, seen.get(0));
        BMApi.paymentListener.onPaymentSuccess(0, "", "");
        assertEquals("success " + bamen.joPay, seen.get(1));
        pay.setService_id("s");
        bamen.pay(pay);
        assertEquals(1, BMApi.order.getLong("serviceId"));
    }

    @Test
    public void exitDialog() {
        boolean[] quit = {false};
        bamen.logout_game(() -> quit[0] = true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click handler is posted, so the main looper must run before quit is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quit[0]);
    }

    @Test
    public void lifecycleHooksLogAndDestroyReachesTheSdk() {
        bamen.set_game_id("1"); bamen.set_package_name("p");
        bamen.activity_creat(activity, null); bamen.activity_newIntent(null);
        bamen.activity_restart(); bamen.activity_restore_instance_state(null);
        bamen.activity_resume(); bamen.activity_configurationChanged(null);
        bamen.activity_start(); bamen.activity_save_instance_state(null);
        bamen.activity_pause(); bamen.activity_RequestPermissionsResult(0, null, null);
        bamen.activity_stop(); bamen.activity_Result(0, 0, null);
        bamen.activity_destroy();
        // Each of the 15 calls above is expected to log one warning under tagWarn, and destroy
        // must reach the SDK's onDestroy, which shows as switchListener being null.
        assertEquals(15, ShadowLog.getLogsForTag(Constant.tagWarn).size());
        assertNull(BMApi.switchListener);
    }
}
