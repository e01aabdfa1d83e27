/*
 * Base for a channel adapter, where a subclass makes the SDK calls and lifecycle hooks and reports
 * outcomes through the protected send_ methods, which forward to listeners registered with the
 * set_ methods. A subclass finishes a login by calling login(token, uid, ...), which records
 * super_token, super_user_id and joData before announcing success. pay records a fresh order_id
 * and joPay and only then calls child_pay, so the subclass can read both. The public fields are
 * the session state that subclasses and callers read and clear.
 */
package com.mellerel.presenter;

import android.app.*;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.*;

import org.json.*;

import java.util.UUID;

public abstract class DoHandle {

    public Activity activity;
    public String super_token, super_user_id, order_id;
    public JSONObject joData, joPay;
    public GameInfor gameInfor;

    /**
     * Each listener must be set before its send_ method runs, because those methods call it with
     * no null check.
     */
    private LoginListen loginListen;
    private PayListen payListen;
    private LogoutListen logoutListen;

    public DoHandle(Activity activity) { this.activity = activity; }

    public void set_login_listen(LoginListen loginListen) { this.loginListen = loginListen; }
    public void set_pay_listen(PayListen payListen) { this.payListen = payListen; }
    public void set_logout_listen(LogoutListen logoutListen) { this.logoutListen = logoutListen; }

    public abstract void set_game_id(String GameId);
    public abstract void set_package_name(String PackageName);
    public abstract void login();
    public abstract void game_info(GameInfor gameInfor);
    protected abstract void child_pay(MellerelPay pay);
    public abstract void logout();
    public abstract void logout_game(LogoutGameListen logoutGameListen);
    public abstract void activity_creat(Activity activity, Bundle savedInstanceState);
    public abstract void activity_newIntent(Intent intent);
    public abstract void activity_restart();
    public abstract void activity_restore_instance_state(Bundle savedInstanceState);
    public abstract void activity_resume();
    public abstract void activity_configurationChanged(Configuration newConfig);
    public abstract void activity_start();
    public abstract void activity_save_instance_state(Bundle outState);
    public abstract void activity_pause();
    public abstract void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void activity_stop();
    public abstract void activity_Result(int requestCode, int resultCode, Intent data);
    public abstract void activity_destroy();

    protected void setData(GameInfor gameInfor) { this.gameInfor = gameInfor; }

    protected void login(String token, String uid, String qudaoId, String birthday, int realName) {
        super_token = token;
        super_user_id = uid;
        // realName stays a number in the JSON, and a null argument leaves its key out; the test's
        // login yields {"token":"tok","uid":"7",...,"realName":1}.
        joData = json("token", token, "uid", uid, "qudaoId", qudaoId, "birthday", birthday, "realName", realName);
        send_login_listen_success(joData + "");
    }

    public void pay(MellerelPay pay) {
        // A new random id on every call, so paying twice gives two distinct orders.
        order_id = UUID.randomUUID().toString();
        joPay = json("order_id", order_id, "good_name", pay.getGood_name(), "money", pay.getMoney(),
                "role_name", pay.getRole_name(), "service_name", pay.getService_name(), "service_id", pay.getService_id());
        child_pay(pay);
    }

    /**
     * Takes alternating String keys and values: an odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException. A NaN or
     * infinite number makes put fail, and that failure surfaces as IllegalArgumentException.
     */
    private static JSONObject json(Object... keysAndValues) {
        try {
            JSONObject jo = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) jo.put((String) keysAndValues[i], keysAndValues[i + 1]);
            return jo;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    protected void send_login_listen_success(String msg) { loginListen.success(msg); }
    protected void send_login_listen_defeat(String msg) { loginListen.defeat(msg); }

    protected void send_pay_listen_success(String msg) { payListen.success(msg); }
    protected void send_pay_listen_defeat(String msg) { payListen.defeat(msg); }

    protected void send_logout_listen_success(String msg) { logoutListen.success(msg); }

    protected void showExitGameDialog(LogoutGameListen logoutGameListen) {
        // The positive button runs logoutGameListen.logout; the negative button has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> logoutGameListen.logout())
                .setNegativeButton("取消", null)
                .show();
    }
}
