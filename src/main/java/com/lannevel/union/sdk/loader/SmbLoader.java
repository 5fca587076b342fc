/*
 * Adapts smb's splash load to the SDK with the slot's unit id and the given timeout. A loaded view
 * is returned to the listener unchanged. An error goes through Loaders.splashFailed as smb, so the
 * strategy or a first-load fallback gets the next try before the listener sees onError.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.smb.sdk.SmbSplashAd;

/**
 * Loads splash ads from smb.
 */
public final class SmbLoader {

    private SmbLoader() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, long timeout, boolean isFirst) {
        SmbSplashAd.load(slot.getUnitId(), timeout, new SmbSplashAd.SplashListener() {
            @Override
            public void onLoad(View splashView) {
                listener.onSplashAdLoad(() -> splashView);
            }

            @Override
            public void onError(int code, String msg) {
                Loaders.splashFailed(slot, listener, strategy, platform, timeout, isFirst, "smb", code, msg);
            }
        });
    }
}
