package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.TTLoader;

import java.util.List;

/**
 * Serial waterfall for a draw-video slot. It works like SplashWaterfall but never sets the ad
 * count or app id.
 */
public final class DrawWaterfall implements AdStrategy {

    UnionAdSlot slot;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    private List<AdSetting.Data.As.Wf.So> adList;
    boolean isFirst;

    private Handler handler;

    public DrawWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        isFirst = true;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void requestNext(final String platform) {
        // The same check as isFinished. Once the list is empty, further calls do nothing.
        if (slot == null || listener == null || adList == null || adList.size() == 0) { // 策略已经完成
            return;

        }

        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + adList.size());

        final String id = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流draw广告位 " + unitId + " 用 " + id + " 补余");

        // The head entry's metadata is copied before removal, because the list mutation is
        // permanent.
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        adList.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Loaders start on the main thread. The unit id is set inside the posted task, right
        // before the load.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                if ("gdt".equals(id)) {
                    GdtLoader.load(slot, DrawWaterfall.this, listener, platform, isFirst);
                } else if ("tt".equals(id)) {
                    TTLoader.load(slot, DrawWaterfall.this, listener, platform, isFirst);
                } else if ("ks".equals(id)) {
                    // Here the platform is passed to ks as an empty string, while gdt and tt get
                    // the platform argument.
                    KsLoader.load(slot, DrawWaterfall.this, listener, "", isFirst);
                }
            }
        });
    }

    @Override
    public void showAd(final String id, String platform) {
        if(slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
        if ("__sdk__gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtLoader.load(slot, null, listener, "", true);
        } else if ("__sdk__ks".equals(id)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsLoader.load(slot, null, listener, "", true);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TTLoader.load(slot, null, listener, platform, true);
        }
    }

    @Override
    public void onRewardVideo(List<String> v, UnionRewardVideoAd hAd) {

    }

    @Override
    public boolean isFinished() {
        return slot == null || listener == null || adList == null || adList.size() == 0;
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
