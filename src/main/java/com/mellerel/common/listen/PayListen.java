/*
 * Payment outcome callback; DoHandle forwards either message to it unchanged.
 */
package com.mellerel.common.listen;

public interface PayListen {

    void success(String msg);

    void defeat(String msg);
}
