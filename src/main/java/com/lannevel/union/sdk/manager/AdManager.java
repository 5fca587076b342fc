/*
 * Keeps draw ads loaded ahead of need, keyed by slot id in one process-wide map. preloadDrawAdWf
 * runs a new DrawWaterfall for the slot and appends whatever it loads, and takePreloadedDrawAds
 * hands a slot's list over and removes it. Both lock on the map, because loader callbacks and the
 * app may reach it from different threads.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.strategy.DrawWaterfall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps draw ads loaded ahead for each slot.
 */
public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /**
     * Each slot's list grows with every preload until it is taken.
     */
    private final Map<String, List<UnionDrawVideoAd>> preloaded = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the slot's draw waterfall again, over a copy of its configured list, and keeps the ads
     * that come back for the slot.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        // A null slot starts no waterfall.
        if (slot == null) {
            return;
        }
        final String slotId = slot.getSlotId();
        List<AdSetting.Data.As.Wf.So> list = AdTool.getAdTool().getAdxManager().getWfList(slotId);
        // A null list from the settings is passed on as null; otherwise a copy keeps the settings'
        // own list unchanged.
        new DrawWaterfall(slot, list == null ? null : new ArrayList<>(list), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                synchronized (preloaded) {
                    preloaded.computeIfAbsent(slotId, k -> new ArrayList<>()).addAll(ads);
                }
            }

            // Errors are dropped, so a failed preload leaves the slot's list as it was.
            @Override
            public void onError(int code, String message) {
            }
        }).requestNext("");
    }

    /** Takes the ads preloaded for a slot, oldest first; they are no longer kept. */
    public List<UnionDrawVideoAd> takePreloadedDrawAds(String slotId) {
        synchronized (preloaded) {
            List<UnionDrawVideoAd> ads = preloaded.remove(slotId);
            // An absent slot gives a new empty list, never null; for example, a second call right
            // after a take returns an empty list.
            return ads == null ? new ArrayList<>() : ads;
        }
    }
}
