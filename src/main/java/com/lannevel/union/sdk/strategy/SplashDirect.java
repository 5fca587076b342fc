package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.TTLoader;

import java.util.List;

/**
 * Single-shot splash strategy with no list. One requestNext makes one attempt, and after that the
 * strategy counts as finished.
 */
public final class SplashDirect implements AdStrategy {

    private UnionSplashAd.UnionSplashAdListener listener;
    private UnionAdSlot slot;
    private long timeout;

    private boolean ready;

    public SplashDirect(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void requestNext(final String platform) {
        // Set before showAd's null checks, so the strategy is finished even if no load starts.
        ready = true;
        String id;
        // Picks the other network from the one given. A platform of "tt" (any case) leads to gdt,
        // and anything else, null included, leads to tt.
        if ("tt".equalsIgnoreCase(platform)) {
            id = "__sdk__gdt";
        } else {
            id = "__sdk__tt";
        }
        showAd(id, platform);
    }

    @Override
    public void showAd(final String id, String platform) {
        if(slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // A null strategy and isFirst=false mean this load has no fallback chain.
            GdtLoader.load(slot, listener, null, platform, timeout, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TTLoader.load(slot, listener, null, platform, timeout, false);
        }
    }

    @Override
    public void onRewardVideo(List<String> v, UnionRewardVideoAd hAd) {

    }

    @Override
    public boolean isFinished() {
        return ready;
    }

    @Override
    public boolean onError(int code, String msg) {
        return false;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSkip(String id) {

    }
}
