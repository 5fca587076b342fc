package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.NoahLoader;
import com.lannevel.union.sdk.loader.SmbLoader;
import com.lannevel.union.sdk.loader.SspLoader;
import com.lannevel.union.sdk.loader.TTLoader;

import java.util.List;

/**
 * Serial waterfall for a splash slot. Each requestNext consumes the head of adList and hands this
 * strategy to the loader, so that loader can ask for the next entry.
 */
public final class SplashWaterfall implements AdStrategy {

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    private List<AdSetting.Data.As.Wf.So> adList;
    long timeout;
    boolean isFirst;

    private Handler handler;

    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        isFirst = true;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onEvent(Object event) {
    }

    @Override
    public void requestNext(final String platform) {
        // The same condition as isFinished, so a finished or misconfigured strategy does nothing.
        if (slot == null || listener == null || adList == null || adList.size() == 0) { // 策略已经完成
            return;

        }

        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());

        final String id = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();

        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + unitId);
        // Slot metadata is set right away from the head entry. Only the unit id is applied inside
        // the posted task.
        slot.setAdCount(1);
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        // Removes the entry from the list passed to the constructor. The caller's list shrinks
        // with every request.
        adList.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Loaders are always started on the main thread, even when requestNext is called from a
        // callback thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtLoader.load(slot, listener, SplashWaterfall.this, platform, timeout, isFirst);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TTLoader.load(slot, listener, SplashWaterfall.this, platform, timeout, isFirst);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsLoader.load(slot, listener, SplashWaterfall.this, platform, isFirst);
                } else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahLoader.load(slot, listener, SplashWaterfall.this, platform, timeout, isFirst);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspLoader.load(slot, listener, SplashWaterfall.this, platform, timeout, isFirst);
                } else if ("smb".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    // An id not matched above still uses up its entry, but no loader starts and
                    // nothing calls requestNext again.
                    SmbLoader.load(slot, listener, SplashWaterfall.this, platform, timeout, isFirst);
                }
            }
        });
    }

    @Override
    public void showAd(final String id, String platform) {
        if(slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(id)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtLoader.load(slot, listener, null, platform, timeout, isFirst);
        } else if ("__sdk__ks".equals(id)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsLoader.load(slot, listener, null, platform, isFirst);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TTLoader.load(slot, listener, null, platform, timeout, isFirst);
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
