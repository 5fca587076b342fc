/*
 * Adapts noah's splash load to the SDK. A loaded view goes to the listener wrapped as a
 * UnionSplashAd. An error goes through Loaders.splashFailed with the name noah, which may ask the
 * strategy's next entry or fall back through SplashDirect before the listener hears of it.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.noah.sdk.NoahSplashAd;

/**
 * Loads splash ads from noah.
 */
public final class NoahLoader {

    private NoahLoader() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, long timeout, boolean isFirst) {
        NoahSplashAd.load(slot.getUnitId(), timeout, new NoahSplashAd.SplashListener() {
            @Override
            public void onLoad(View splashView) {
                listener.onSplashAdLoad(() -> splashView);
            }

            @Override
            public void onError(int code, String msg) {
                Loaders.splashFailed(slot, listener, strategy, platform, timeout, isFirst, "noah", code, msg);
            }
        });
    }
}
