package com.lannevel.union.sdk.hz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.info.AdInfo;

/**
 * Entry point into the native "ency" library. The static fields keep state across calls: valid is
 * refreshed by every startLoad, while a native load that has succeeded once is never run again.
 */
public class Ak {

    static {
        System.loadLibrary("ency");
    }

    private static boolean valid = false;
    private static boolean loaded = false;

    public static void startLoad(String channel) {
        // Reset first, so a call with an empty list or channel leaves checkShow returning false.
        valid = false;

        // Overwrites the shared AdConfig values on every call, including calls that end up doing
        // nothing.
        AdConfig.list = AdTool.getAdTool().getAdxManager().getBp();

        AdConfig.mCpk = channel;

        if (!TextUtils.isEmpty(AdConfig.list) && !TextUtils.isEmpty(AdConfig.mCpk)) {

            valid = h(AdConfig.list, AdConfig.mCpk);

            if (!loaded && valid) {

                AdInfo.prepare(channel);

                // A false result leaves loaded unset, so the next startLoad or loadWithActivity
                // retries the load.
                loaded = g(AdConfig.list, AdConfig.mCpk);

            }

        }

    }

    /**
     * Activity为上下文时
     */
    public static void loadWithActivity(Activity activity, String channel) {

        // Unlike startLoad, this path never touches valid, so checkShow still depends on the last
        // startLoad result.
        AdConfig.list = AdTool.getAdTool().getAdxManager().getBp();

        AdConfig.mCpk = channel;

        if (!TextUtils.isEmpty(AdConfig.list) && !TextUtils.isEmpty(AdConfig.mCpk)) {
            if (!loaded) {

                AdInfo.prepare(channel);

                loaded = b(activity, AdConfig.list, AdConfig.mCpk);
            }

        }

    }

    // Implemented in libency.
    private static native boolean b(Activity activity, String list, String channel);

    public static boolean checkShow(Intent intent, String cn, String tn) {
        if (!TextUtils.isEmpty(AdConfig.list) && !TextUtils.isEmpty(AdConfig.mCpk)) {
            // f is evaluated before valid, so the native check runs whenever the config strings
            // are non-empty, even if valid is false.
            return f(intent, cn, tn) && valid;
        }

        return false;
    }


    private static native boolean f(Intent intent, String cn, String tn);

    private static native boolean g(String list, String channel);

    private static native boolean h(String list, String channel);
}
