/*
 * Stand-in of the adx SDK (com.lannevel.adx.sdk), which cannot be had here: only the members that
 * the union SDK calls. The app hands it its context and the ad settings.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {

    private static final AdTool AD_TOOL = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return AD_TOOL;
    }

    public void init(Context context, AdSetting adSetting) {
        this.context = context.getApplicationContext();
        adxManager.setAdSetting(adSetting);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
