/*
 * Adapts gdt's native and splash APIs to the SDK. Each load method takes the slot's unit id,
 * starts gdt's request and turns gdt's callback into the SDK listener's callback. Successful draw
 * loads become DrawVideoAdImpl objects carrying an AdInfo built by Loaders. Failures go through
 * Loaders, which asks the strategy's next entry or, for splash, may fall back once on another
 * network. The context comes from AdUnionTool, so it must be initialised first.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.drawvideo.DrawVideoAdImpl;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads draw and splash ads from gdt.
 */
public final class GdtLoader {

    private GdtLoader() {
    }

    public static void load(UnionAdSlot slot, AdStrategy strategy, UnionDrawVideoAd.UnionDrawVideoAdListener listener,
                            String platform, boolean isFirst) {
        // One id for the whole request, so every ad from the same load reports the same requestId.
        final String requestId = Loaders.requestId();
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                List<UnionDrawVideoAd> ads = new ArrayList<>();
                for (NativeUnifiedADData data : list) {
                    // A fresh AdInfo for each ad, since the title and duration differ per ad while
                    // the slot facts are the same.
                    AdInfo adInfo = Loaders.adInfo("gdt", slot, requestId);
                    adInfo.title = data.getTitle();
                    // Stored as gdt gives it, unlike TTLoader, which multiplies tt's value by
                    // 1000.
                    adInfo.duration = data.getVideoDuration();
                    adInfo.iconUrl = data.getIconUrl();
                    // appName stays null when gdt gives no such info.
                    if (data.getAppMiitInfo() != null) {
                        adInfo.appName = data.getAppMiitInfo().getAppName();
                    }
                    ads.add(new DrawVideoAdImpl(data, adInfo, slot.getScene(), slot));
                }
                listener.onDrawVideoAdLoad(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                // When a strategy still has entries, this moves to the next one and this
                // listener's onError is not called.
                Loaders.drawFailed(strategy, listener, platform, error.getErrorCode(), error.getErrorMsg());
            }
        }).loadData(slot.getAdCount());
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                            String platform, long timeout, boolean isFirst) {
        // fetchAdOnly loads without showing, and the view reaches the listener through onADLoaded.
        new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashAD.SplashADListener() {
            @Override
            public void onADLoaded(View splashView) {
                // The lambda implements UnionSplashAd by returning gdt's view as it came.
                listener.onSplashAdLoad(() -> splashView);
            }

            @Override
            public void onNoAD(AdError error) {
                // Passes its own timeout and the name gdt, so a fallback through SplashDirect
                // knows gdt failed and reuses the same timeout.
                Loaders.splashFailed(slot, listener, strategy, platform, timeout, isFirst, "gdt",
                        error.getErrorCode(), error.getErrorMsg());
            }
        }, (int) timeout).fetchAdOnly();
    }
}
