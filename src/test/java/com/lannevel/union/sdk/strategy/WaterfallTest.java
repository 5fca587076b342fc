/*
 * Drives SplashWaterfall, SplashDirect and DrawWaterfall against the network stubs. Each case
 * queues ads in NetworkSide under a network and a unit id, starts a request, calls idle(0) where
 * the waterfall is involved, and then compares what the listeners collected in results. A
 * waterfall tries its So entries in order and removes each one it tries, stopping at the first
 * network that fills. The slot or ad then carries that entry's unit id, sort, cpm and valid time.
 * A splash waterfall that runs out of entries falls back once through SplashDirect before the
 * listener gets the no-fill error.
 */
package com.lannevel.union.sdk.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.NetworkSide;

public class WaterfallTest extends SdkTestBase {

    /**
     * Collects, in arrival order, each splash view, draw ad and error string the listeners
     * receive; cases clear it before a new check.
     */
    private final List<Object> results = new ArrayList<>();

    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            // Only the view is kept, so a case can compare it with the exact View instance it
            // queued.
            results.add(ad.getSplashView());
        }

        @Override
        public void onError(int code, String message) {
            // Errors are kept as "code message" so they compare equal to NO_FILL + " " +
            // NO_FILL_MESSAGE.
            results.add(code + " " + message);
        }
    };

    private final UnionDrawVideoAd.UnionDrawVideoAdListener drawListener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
        @Override
        public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
            results.addAll(ads);
        }

        @Override
        public void onError(int code, String message) {
            results.add(code + " " + message);
        }
    };

    /**
     * Entry i gets unit id network + "-unit", sort i + 1, valid time 1000 * (i + 1) and cpm 100 -
     * i; for list("gdt", "tt", "ks"), tt gets sort 2, valid time 2000 and cpm "99".
     */
    private static List<So> list(String... networks) {
        List<So> list = new ArrayList<>();
        for (int i = 0; i < networks.length; i++) {
            list.add(new So(networks[i], networks[i] + "-unit", i + 1, 1000L * (i + 1), String.valueOf(100 - i)));
        }
        return list;
    }

    /**
     * Queues a new View as a splash ad for that network and unit id and returns it, so assertions
     * can check that this very instance arrives.
     */
    private View splash(String network, String unitId) {
        View view = new View(app);
        NetworkSide.put(network, unitId, view);
        return view;
    }

    @Test
    public void splashWaterfallWalksEntriesUntilOneFills() {
        UnionAdSlot slot = new UnionAdSlot(SPLASH_SLOT, 0);
        // Only tt has a view queued: gdt gets no fill, tt fills and ks is never tried.
        View tt = splash("tt", "tt-unit");
        new SplashWaterfall(slot, list("gdt", "tt", "ks"), splashListener, 3000).requestNext("p");
        idle(0);
        assertEquals(Arrays.asList(tt), results);
        // The slot takes its fields from the tt entry, which is index 1 in the list: sort "2", cpm
        // "99" (100 - 1) and valid time 2000 (1000 * 2).
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals("tt-app", slot.getAppId());
        assertEquals("2", slot.getWf_sort());
        assertEquals("99", slot.getCpm());
        assertEquals(2000, slot.getValid_time());

        // Each network reaches its own loader, gdt with gdt's app id.
        String[] networks = {"gdt", "ks", "noah", "ssp", "smb"};
        for (String network : networks) {
            results.clear();
            View view = splash(network, network + "-unit");
            // A one-entry list per network, so each loader has to fill by itself, and the slot is
            // reused across networks.
            new SplashWaterfall(slot, list(network), splashListener, 3000).requestNext("p");
            idle(0);
            assertEquals(network, Arrays.asList(view), results);
        }
        // A fresh slot, so the app id checked below can only come from this gdt load and not from
        // the loop above.
        slot = new UnionAdSlot(SPLASH_SLOT, 0);
        new SplashWaterfall(slot, list("gdt"), splashListener, 3000).requestNext("p");
        idle(0);
        assertEquals("gdt-app", slot.getAppId());
    }

    @Test
    public void splashWaterfallEndsInFallbackThenError() {
        // The last entry fails, so the first load falls back once on tt through SplashDirect.
        View tt = splash("tt", "tt-splash");
        // None of these five networks has a view queued, so every entry fails; the only view is
        // tt-splash, which the fallback then reaches.
        List<So> list = list("gdt", "noah", "ssp", "smb", "ks");
        SplashWaterfall waterfall = new SplashWaterfall(new UnionAdSlot(SPLASH_SLOT, 0), list, splashListener, 3000);
        waterfall.requestNext("p");
        idle(0);
        assertEquals(Arrays.asList(tt), results);
        // Every tried entry is removed from the caller's list, so the list is empty once the walk
        // is over.
        assertTrue(list.isEmpty());
        assertTrue(waterfall.isFinished());

        // A failed tt entry falls back on gdt, which has none either: the error, and no more fallback.
        results.clear();
        // The fallback above already took the tt-splash view, and nothing is queued under tt-unit,
        // so this request can only end in the error.
        new SplashWaterfall(new UnionAdSlot(SPLASH_SLOT, 0), list("tt"), splashListener, 3000).requestNext("p");
        idle(0);
        assertEquals(Arrays.asList(NetworkSide.NO_FILL + " " + NetworkSide.NO_FILL_MESSAGE), results);

        // An unknown id uses up its entry and nothing more happens.
        results.clear();
        List<So> unknown = list("other", "tt");
        splash("tt", "tt-unit");
        new SplashWaterfall(new UnionAdSlot(SPLASH_SLOT, 0), unknown, splashListener, 3000).requestNext("p");
        idle(0);
        assertTrue(results.isEmpty());
        // The tt view stays queued and unreached, and one entry is left, so the walk stops at the
        // unknown id instead of moving on.
        assertEquals(1, unknown.size());
    }

    @Test
    public void splashShowAdUsesConfiguredUnitIds() {
        UnionAdSlot slot = new UnionAdSlot(SPLASH_SLOT, 0);
        // A null list is enough here, because showAd loads by the configured unit ids (gdt-splash,
        // ks-splash, tt-splash) and not by entries.
        SplashWaterfall waterfall = new SplashWaterfall(slot, null, splashListener, 3000);
        View gdt = splash("gdt", "gdt-splash");
        View ks = splash("ks", "ks-splash");
        View tt = splash("tt", "tt-splash");
        waterfall.showAd("__sdk__gdt", "p");
        assertEquals("gdt-app", slot.getAppId());
        waterfall.showAd("__sdk__ks", "p");
        // Any id other than gdt or ks loads tt, which is why the third view arrives; showAd
        // answers without idle(0).
        waterfall.showAd("__sdk__other", "p");
        assertEquals(Arrays.asList(gdt, ks, tt), results);

        // A failed showAd load falls back once on the other network.
        results.clear();
        View fallback = splash("tt", "tt-splash");
        // Nothing is queued under gdt-splash any more, so gdt fails and the view queued just above
        // arrives through the fallback.
        waterfall.showAd("__sdk__gdt", "p");
        assertEquals(Arrays.asList(fallback), results);
    }

    @Test
    public void splashDirectTriesTheOtherNetworkOnce() {
        View gdt = splash("gdt", "gdt-splash");
        View tt = splash("tt", "tt-splash");
        SplashDirect direct = new SplashDirect(new UnionAdSlot(SPLASH_SLOT, 0), splashListener, 3000);
        // A SplashDirect counts as finished only once it has made its one request.
        assertFalse(direct.isFinished());
        // "TT" names the network that failed, so the other one, gdt, is tried; the null request
        // that follows loads tt, and results come out as gdt then tt.
        direct.requestNext("TT");
        assertTrue(direct.isFinished());
        new SplashDirect(new UnionAdSlot(SPLASH_SLOT, 0), splashListener, 3000).requestNext(null);
        assertEquals(Arrays.asList(gdt, tt), results);

        results.clear();
        // Both queued views were taken above, so whichever network "ks" leads to has nothing, and
        // the error is reported.
        new SplashDirect(new UnionAdSlot(SPLASH_SLOT, 0), splashListener, 3000).requestNext("ks");
        assertEquals(Arrays.asList(NetworkSide.NO_FILL + " " + NetworkSide.NO_FILL_MESSAGE), results);
    }

    @Test
    public void drawWaterfallHandsBackLoadedAds() {
        UnionAdSlot slot = new UnionAdSlot(DRAW_SLOT, 2);
        // Asks for two ads, so one tt load takes both ads queued below.
        slot.setAdCount(2);
        NetworkSide.put("tt", "tt-unit", new TTDrawFeedAd("T1", "D", "B", null, 4, 15.5, new View(app), null));
        NetworkSide.put("tt", "tt-unit", new TTDrawFeedAd("T2", "D", "B", null, 4, 15.5, new View(app), null));
        new DrawWaterfall(slot, list("gdt", "tt", "ks"), drawListener).requestNext("p");
        idle(0);
        assertEquals(2, results.size());
        // Index 1 is T2, because ads come back in the order they were queued. Title and duration
        // come from the network ad; unit id, cpm "99", sort "2" and valid time 2000 come from the
        // tt entry.
        UnionDrawVideoAd ad = (UnionDrawVideoAd) results.get(1);
        assertEquals("tt", ad.getSource());
        assertEquals("T2", ad.getTitle());
        assertEquals("tt-unit", ad.getId());
        assertEquals("99", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(15.5, ad.getVideoDuration(), 0);
        assertEquals(2000, ad.getAdInfo().validTime);

        results.clear();
        NetworkSide.put("ks", "ks-unit", new KsDrawAd(new View(app)));
        new DrawWaterfall(slot, list("gdt", "ks"), drawListener).requestNext("p");
        idle(0);
        // A ks draw ad is wrapped the same way, with source "ks".
        assertEquals("ks", ((UnionDrawVideoAd) results.get(0)).getSource());

        results.clear();
        // Both tt ads were taken above and gdt has none, so the request ends in the error.
        new DrawWaterfall(slot, list("gdt", "tt"), drawListener).requestNext("p");
        idle(0);
        assertEquals(Arrays.asList(NetworkSide.NO_FILL + " " + NetworkSide.NO_FILL_MESSAGE), results);
    }

    @Test
    public void drawShowAdUsesConfiguredUnitIds() {
        UnionAdSlot slot = new UnionAdSlot(DRAW_SLOT, 1);
        DrawWaterfall waterfall = new DrawWaterfall(slot, null, drawListener);
        NetworkSide.put("gdt", "gdt-draw", new NativeUnifiedADData("G", null, false, 2, 15000, null));
        NetworkSide.put("ks", "ks-draw", new KsDrawAd(new View(app)));
        NetworkSide.put("tt", "tt-draw", new TTDrawFeedAd("T", "D", "B", null, 4, 15, new View(app), null));
        waterfall.showAd("__sdk__gdt", "p");
        assertEquals("gdt-app", slot.getAppId());
        waterfall.showAd("__sdk__ks", "p");
        waterfall.showAd("__sdk__tt", "p");
        // Each showAd answers without idle(0), and each wrapped ad carries its configured unit id
        // as its id.
        assertEquals(3, results.size());
        assertEquals("gdt-draw", ((UnionDrawVideoAd) results.get(0)).getId());
        assertEquals("ks-draw", ((UnionDrawVideoAd) results.get(1)).getId());
        assertEquals("tt-draw", ((UnionDrawVideoAd) results.get(2)).getId());

        results.clear();
        waterfall.showAd("__sdk__gdt", "p");
        // The first showAd took gdt-draw, so this load fails with the no-fill error.
        assertEquals(Arrays.asList(NetworkSide.NO_FILL + " " + NetworkSide.NO_FILL_MESSAGE), results);
    }
}
