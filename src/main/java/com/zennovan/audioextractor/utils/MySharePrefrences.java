/*
 * Persists one boolean flag, key "Permission", in the app's default shared preferences; reads
 * return false until it is first set.
 */
package com.zennovan.audioextractor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharePrefrences {


    public static boolean isPermissionDialogShown(Context context) {

        return getPrefs(context).getBoolean("Permission", false);
    }


    public static void setPermissionDialogShown(Context context,boolean isPermissionDialogShown) {

        // commit() saves synchronously, so an immediate read sees the new value.
        getPrefs(context).edit().putBoolean("Permission", isPermissionDialogShown).commit();
    }



    private static SharedPreferences getPrefs(Context context) {
        return  PreferenceManager.getDefaultSharedPreferences(context);
    }
}
