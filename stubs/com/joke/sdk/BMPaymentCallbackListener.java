// Stand-in for the channel SDK.
package com.joke.sdk;

public interface BMPaymentCallbackListener {

    void onPaymentSuccess(int code, String message, String orderNo);

    void onPaymentError(int code, String message, String orderNo);

    void onPayCancel(String message);
}
