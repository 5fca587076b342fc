/*
 * Adapts tt's draw feed and splash loads to the SDK's listeners. Draw ads each get an AdInfo from
 * Loaders plus tt's title, icon and duration, with the duration scaled from seconds to ms. They
 * are wrapped in DrawVideoAdImpl without a scene, unlike the gdt and ks ads. Splash loads pass the
 * timeout to tt and hand tt's view back unchanged. Every failure goes through Loaders, so the
 * strategy or a splash fallback gets the next try before the listener sees an error.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads draw and splash ads from tt.
 */
public final class TTLoader {

    private TTLoader() {
    }

    public static void load(UnionAdSlot slot, AdStrategy strategy, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String platform, boolean isFirst) {
        // Shared by every ad of this load, so their reports can be grouped.
        final String requestId = Loaders.requestId();
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(),
                new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // When the strategy has entries left, it moves on with this platform;
                        // otherwise the listener gets tt's code and message.
                        Loaders.drawFailed(strategy, listener, platform, code, message);
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                        List<UnionDrawVideoAd> ads = new ArrayList<>();
                        for (TTDrawFeedAd ad : list) {
                            // One AdInfo per ad, so per-ad fields do not overwrite each other.
                            AdInfo adInfo = Loaders.adInfo("tt", slot, requestId);
                            adInfo.title = ad.getTitle();
                            // tt gives seconds.
                            adInfo.duration = ad.getVideoDuration() * 1000;
                            // getIcon can be null, in which case iconUrl stays null.
                            if (ad.getIcon() != null) {
                                adInfo.iconUrl = ad.getIcon().getImageUrl();
                            }
                            // This DrawVideoAdImpl constructor takes no scene, unlike the one used
                            // for gdt and ks.
                            ads.add(new DrawVideoAdImpl(ad, adInfo, slot));
                        }
                        listener.onDrawVideoAdLoad(ads);
                    }
                });
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, long timeout, boolean isFirst) {
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadSplashAd(slot.getUnitId(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Loaders.splashFailed(slot, listener, strategy, platform, timeout, isFirst, "tt", code, message);
            }

            @Override
            public void onSplashAdLoad(View splashView) {
                listener.onSplashAdLoad(() -> splashView);
            }
        }, (int) timeout);
    }
}
