/*
 * Adapts ssp's splash load to the SDK with the slot's unit id and the given timeout. A loaded view
 * is handed back as a UnionSplashAd lambda. An error is routed through Loaders.splashFailed under
 * the name ssp, which tries the strategy's next entry or a one-time fallback before calling the
 * listener's onError.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.ssp.sdk.SspSplashAd;

/**
 * Loads splash ads from ssp.
 */
public final class SspLoader {

    private SspLoader() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, long timeout, boolean isFirst) {
        SspSplashAd.load(slot.getUnitId(), timeout, new SspSplashAd.SplashListener() {
            @Override
            public void onLoad(View splashView) {
                listener.onSplashAdLoad(() -> splashView);
            }

            @Override
            public void onError(int code, String msg) {
                Loaders.splashFailed(slot, listener, strategy, platform, timeout, isFirst, "ssp", code, msg);
            }
        });
    }
}
