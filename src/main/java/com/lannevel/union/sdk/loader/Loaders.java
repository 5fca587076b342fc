/*
 * Shared helpers for the network loaders. One builds the slot-derived part of each ad's AdInfo,
 * one makes a random request id, and two route a failed load. The routing order is the strategy
 * first, then, for splash on a first load only, a single SplashDirect fallback, and then the
 * listener's onError. An app therefore sees an error only after those options are used up.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.lannevel.union.sdk.strategy.SplashDirect;

import java.util.UUID;

/**
 * What every loader does alike: the AdInfo of a loaded ad, and where a failed load goes on.
 */
final class Loaders {

    private Loaders() {
    }

    /** The facts that come from the slot; the loader adds those that the ad gives. */
    static AdInfo adInfo(String source, UnionAdSlot slot, String requestId) {
        AdInfo adInfo = new AdInfo();
        adInfo.source = source;
        adInfo.id = slot.getUnitId();
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        adInfo.requestId = requestId;
        return adInfo;
    }

    static String requestId() {
        // A random UUID, so ids from separate loads do not repeat.
        return UUID.randomUUID().toString();
    }

    /** A given, unfinished strategy asks its next entry; else the listener gets the error. */
    static void drawFailed(AdStrategy strategy, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform,
                           int code, String message) {
        // A null strategy, as with a direct load, sends the error straight to the listener.
        if (strategy != null && !strategy.isFinished()) {
            // The platform that just failed is passed on to requestNext.
            strategy.requestNext(platform);
        } else {
            listener.onError(code, message);
        }
    }

    /**
     * A given, unfinished strategy asks its next entry; else a first load falls back once on the
     * other network through SplashDirect; else the listener gets the error.
     */
    static void splashFailed(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy,
                             String platform, long timeout, boolean isFirst, String network, int code, String message) {
        if (strategy != null && !strategy.isFinished()) {
            strategy.requestNext(platform);
        } else if (isFirst) {
            // Gets the failed network's name and the same timeout; the listener's onError is not
            // called on this path.
            new SplashDirect(slot, listener, timeout).requestNext(network);
        } else {
            listener.onError(code, message);
        }
    }
}
