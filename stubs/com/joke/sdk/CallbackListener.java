// Stand-in for the channel SDK.
package com.joke.sdk;

import android.os.Bundle;

public class CallbackListener {

    public void onLoginSuccess(Bundle bundle) { }

    public void onLoginError(BMError error) { }
}
