// Stand-in for the channel SDK.
package com.joke.sdk;

public class BMError extends Exception {

    public BMError(String message) {
        super(message);
    }
}
