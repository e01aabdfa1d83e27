/*
 * Adapts the shared DoHandle flow to the BMApi SDK. The constructor reads a numeric game id from
 * manifest meta-data, creates the BMApi instance and registers an account-switch callback. login
 * opens the SDK dialog and forwards the uid, token, channel id, birthday and a real-name flag to
 * the inherited login, while child_pay turns a MellerelPay into a Bundle and relays the SDK's
 * results to the inherited pay listeners. Account switching and logout notify the logout listeners
 * and then clear the same inherited session fields: token, user id, joData and gameInfor. Most
 * activity lifecycle hooks only log, and activity_destroy releases the SDK instance.
 */
package com.mellerel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.joke.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;
import com.joke.bamenshenqi.hostandpluginnews.BMSwitchResultListener;
import com.joke.sdk.BMApi;
import com.joke.sdk.BMError;
import com.joke.sdk.BMPaymentCallbackListener;
import com.joke.sdk.CallbackListener;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.LogUtil;
import com.mellerel.superutil.ManifestManage;
import com.mellerel.superutil.SuperDateUtil;

public class BamenDo extends DoHandle {

    private LogoutGameListen logoutGameListen;

    /**
     * Created in the constructor and used by login and activity_destroy; payment and account
     * switching go through static BMApi calls instead.
     */
    private BMApi bmApi = null;

    public BamenDo(Activity baseActivity) {
        super(baseActivity);
        // A missing or non-numeric BAMEN_GAME_ID makes Integer.valueOf throw, so construction
        // fails before the SDK instance is created.
        String gameid = ManifestManage.init(baseActivity).meta_data("BAMEN_GAME_ID");
        int bamenGameid = Integer.valueOf(gameid);
        bmApi = BMApi.newInstance(baseActivity, bamenGameid, baseActivity.getPackageName());
        // Registered once per instance. The SDK hands over a result listener, which is
        // acknowledged before the session is cleared, and a null listener leaves the current
        // session untouched.
        BMApi.bmAccountSwitch280(new BMSwitchAccountCallBackListener() {
            @Override
            public void onBmSwitchAccount(BMSwitchResultListener listener) {
                if (listener != null) {
                    //成功回调
                    listener.onSwitchSuccess();
                    //处理游戏逻辑
                    BamenDo.this.super_token = null;
                    BamenDo.this.super_user_id = null;
                    BamenDo.this.send_logout_listen_success("切换账号成功");
                    BamenDo.this.joData = null;
                    BamenDo.this.gameInfor = null;
                }
            }
        });
    }

    /**
     * Only logs; the game id and package name actually used come from the manifest and the
     * activity in the constructor.
     */
    @Override
    public void set_game_id(String GameId) {
        LogUtil.w(Constant.tagWarn, "set_game_id:" + GameId);
    }

    @Override
    public void set_package_name(String PackageName) {
        LogUtil.w(Constant.tagWarn, "set_package_name:" + PackageName);
    }

    @Override
    public void login() {
        LogUtil.w(Constant.tagWarn, "login");
        bmApi.openBmLoginDialog(new CallbackListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                super.onLoginSuccess(bundle);
                // The uid arrives as an int and is passed on as its decimal string, and the
                // real-name flag becomes 1 or 0.
                int uid = bundle.getInt("com.joke.sdk.UID");
                String token = bundle.getString("com.joke.sdk.TOKEN");
                String birthday = bundle.getString("birthday");
                boolean isAuthenticated = bundle.getBoolean("isAuthenticated");
                Log.e("Chenxs", "birthday:" + birthday + "=====" + (isAuthenticated ? "已实名" : "未实名"));
                // A birthday such as 19900215 is parsed as yyyyMMdd and reformatted to 1990-02-15;
                // a null or empty birthday is sent as an empty string.
                if (birthday != null && !TextUtils.isEmpty(birthday)) {
                    birthday = SuperDateUtil.format(SuperDateUtil.parseDate(birthday, "yyyyMMdd"), "yyyy-MM-dd");
                    BamenDo.this.login(token, String.valueOf(uid), SuperHelper.getqudaoID(activity), birthday, isAuthenticated ? 1 : 0);
                } else {
                    BamenDo.this.login(token, String.valueOf(uid), SuperHelper.getqudaoID(activity), "", isAuthenticated ? 1 : 0);
                }

            }


            @Override
            public void onLoginError(BMError error) {
                super.onLoginError(error);
                BamenDo.this.send_login_listen_defeat(error.getMessage());
            }
        }, activity);
    }

    /**
     * Hands the role data to the inherited setData; nothing is sent to the SDK here.
     */
    @Override
    public void game_info(GameInfor gameInfor) {
        LogUtil.w(Constant.tagWarn, "game_info");
        this.setData(gameInfor);
    }

    @Override
    protected void child_pay(MellerelPay pay) {
        LogUtil.w(Constant.tagWarn, "child_pay");
        Bundle bundle = new Bundle();
        bundle.putString("productName", pay.getGood_name());
        // The amount is sent in cents and the long cast truncates any fraction, so a money value
        // of 6.0 becomes 600.
        bundle.putLong("totalAmount", (long) (pay.getMoney() * 100));
        // order_id is inherited and must already be set when child_pay runs.
        bundle.putString("gameOrderNo", order_id);
        bundle.putString("roleName", pay.getRole_name());
        bundle.putString("serviceName", pay.getService_name());
        // Any service id that Long.valueOf rejects, such as "s1" or null, falls back to 1.
        long server_id = 1L;
        try {
            server_id = Long.valueOf(pay.getService_id());
        } catch (Exception e) {
        }
        bundle.putLong("serviceId", server_id);
        BMApi.bmPay280Activity(bundle, new BMPaymentCallbackListener() {
            @Override
            public void onPaymentSuccess(int i, String s, String s1) {
                // Success and failure both report the inherited joPay as text, not the SDK's code
                // and messages.
                BamenDo.this.send_pay_listen_success(joPay + "");
            }

            @Override
            public void onPaymentError(int i, String s, String s1) {
                BamenDo.this.send_pay_listen_defeat(joPay + "");
            }

            // A cancellation is reported through the same failure listener as a payment error.
            @Override
            public void onPayCancel(String s) {
                BamenDo.this.send_pay_listen_defeat(joPay + "");
            }
        });

    }

    /**
     * Follows the same steps as the account-switch callback: listeners are notified while joData
     * and gameInfor still hold their previous values, and only then are both cleared.
     */
    @Override
    public void logout() {
        LogUtil.w(Constant.tagWarn, "logout");
        this.super_token = null;
        this.super_user_id = null;
        this.send_logout_listen_success("切换账号成功");
        this.joData = null;
        this.gameInfor = null;
    }

    @Override
    public void logout_game(LogoutGameListen logoutGameListen) {
        LogUtil.w(Constant.tagWarn, "logout_game");
        // Kept on the instance, then the inherited exit dialog is shown with the same listener.
        this.logoutGameListen = logoutGameListen;
        showExitGameDialog(logoutGameListen);
    }

    /**
     * The lifecycle hooks from here on only log, except activity_destroy.
     */
    @Override
    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        LogUtil.w(Constant.tagWarn, "activity_creat");
    }

    @Override
    public void activity_newIntent(Intent intent) {
        LogUtil.w(Constant.tagWarn, "activity_newIntent");
    }

    @Override
    public void activity_restart() {
        LogUtil.w(Constant.tagWarn, "activity_restart");
    }

    @Override
    public void activity_restore_instance_state(Bundle savedInstanceState) {
        LogUtil.w(Constant.tagWarn, "activity_restore_instance_state");
    }

    @Override
    public void activity_resume() {
        LogUtil.w(Constant.tagWarn, "activity_resume");
    }

    @Override
    public void activity_configurationChanged(Configuration newConfig) {
        LogUtil.w(Constant.tagWarn, "activity_configurationChanged");
    }

    @Override
    public void activity_start() {
        LogUtil.w(Constant.tagWarn, "activity_start");
    }

    @Override
    public void activity_save_instance_state(Bundle outState) {
        LogUtil.w(Constant.tagWarn, "activity_save_instance_state");
    }

    @Override
    public void activity_pause() {
        LogUtil.w(Constant.tagWarn, "activity_pause");
    }

    @Override
    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w(Constant.tagWarn, "activity_RequestPermissionsResult");
    }

    @Override
    public void activity_stop() {
        LogUtil.w(Constant.tagWarn, "activity_stop");
    }

    @Override
    public void activity_Result(int requestCode, int resultCode, Intent data) {
        LogUtil.w(Constant.tagWarn, "activity_Result");
    }

    @Override
    public void activity_destroy() {
        LogUtil.w(Constant.tagWarn, "activity_destroy");
        // Releases the BMApi instance created in the constructor.
        bmApi.onDestroy();
    }

}
