/*
 * Adapts ks's load manager to the SDK's draw and splash listeners. Draw loads share one request id
 * across the returned ads and wrap each in DrawVideoAdImpl with the slot's scene. The AdInfo is
 * built only from slot facts, so title, icon and duration are not filled here. Failures go through
 * Loaders like those of the other networks.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads draw and splash ads from ks. Its splash load takes no timeout, so a fallback gets none.
 */
public final class KsLoader {

    private KsLoader() {
    }

    public static void load(UnionAdSlot slot, AdStrategy strategy, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String platform, boolean isFirst) {
        final String requestId = Loaders.requestId();
        // The unit id and ad count come from the slot as it stands when the load starts.
        new KsLoadManager().loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Loaders.drawFailed(strategy, listener, platform, code, msg);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                List<UnionDrawVideoAd> ads = new ArrayList<>();
                for (KsDrawAd ad : list) {
                    // Each ad gets its own AdInfo, but all of them share the same requestId.
                    ads.add(new DrawVideoAdImpl(ad, Loaders.adInfo("ks", slot, requestId), slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(ads);
            }
        });
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, boolean isFirst) {
        new KsLoadManager().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Names itself as ks, so a first-load fallback through SplashDirect knows which
                // network just failed.
                Loaders.splashFailed(slot, listener, strategy, platform, 0, isFirst, "ks", code, msg);
            }

            @Override
            public void onSplashScreenAdLoad(View splashView) {
                // Returns ks's view itself, which the example checks by identity.
                listener.onSplashAdLoad(() -> splashView);
            }
        });
    }
}
