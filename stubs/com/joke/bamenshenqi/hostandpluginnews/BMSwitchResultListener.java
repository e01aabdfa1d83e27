// Stand-in for the channel SDK.
package com.joke.bamenshenqi.hostandpluginnews;

public interface BMSwitchResultListener {

    void onSwitchSuccess();
}
