// Stand-in for the channel SDK.
package com.joke.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.joke.bamenshenqi.hostandpluginnews.BMSwitchAccountCallBackListener;

public class BMApi {

    public static Bundle account;
    public static Bundle order;
    public static BMPaymentCallbackListener paymentListener;
    public static BMSwitchAccountCallBackListener switchListener;

    public static BMApi newInstance(Activity activity, int gameId, String packageName) {
        return new BMApi();
    }

    public void openBmLoginDialog(CallbackListener listener, Activity activity) {
        if (account != null) listener.onLoginSuccess(account);
        else listener.onLoginError(new BMError("no account signed in"));
    }

    public static void bmPay280Activity(Bundle order, BMPaymentCallbackListener listener) {
        BMApi.order = order;
        paymentListener = listener;
        listener.onPaymentError(-1, "unpaid", null);
    }

    public static void bmAccountSwitch280(BMSwitchAccountCallBackListener listener) {
        switchListener = listener;
    }

    public void onDestroy() {
        switchListener = null;
    }
}
