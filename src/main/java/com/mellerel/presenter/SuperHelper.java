/*
 * Reads the QUDAO_ID manifest meta-data as text, or null when it is absent.
 */
package com.mellerel.presenter;

import android.content.Context;

import com.mellerel.superutil.ManifestManage;

public class SuperHelper {

    public static String getqudaoID(Context context) {
        return ManifestManage.init(context).meta_data("QUDAO_ID");
    }
}
