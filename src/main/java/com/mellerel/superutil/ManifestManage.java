/*
 * Reads one application meta-data entry from the manifest of the package that the given Context
 * belongs to.
 */
package com.mellerel.superutil;

import android.content.Context;
import android.content.pm.PackageManager;

public class ManifestManage {

    private final Context context;

    private ManifestManage(Context context) { this.context = context; }

    public static ManifestManage init(Context context) { return new ManifestManage(context); }

    public String meta_data(String key) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            // Non-string values come back through toString, so an integer entry 1 reads as "1"; a
            // missing key gives null.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
