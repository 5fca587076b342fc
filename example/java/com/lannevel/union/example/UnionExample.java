/*
 * Drives the SDK end to end under Robolectric. It starts a loopback HTTP server that counts and
 * prints every report, initialises the adx settings and AdUnionTool with that server's address,
 * then runs a draw waterfall and a splash waterfall. After that it shows the draw ad in an
 * activity and taps it. Each request is followed by idle(), which runs the main looper's queued
 * tasks, before its results are read. The reports counter is shared between the server's handler
 * thread and the test thread, and awaitReports waits for it to settle before the server stops.
 */
package com.lannevel.union.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.hz.Ak;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.strategy.DrawWaterfall;
import com.lannevel.union.sdk.strategy.SplashWaterfall;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.NetworkSide;

/**
 * The SDK at work as an app uses it, under Robolectric: run with
 * {@code mvn -q test -Dtest=UnionExample}. The network stand-ins are given ads for every network
 * of the waterfalls but the first, and the reports go to a loopback server that prints them.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionExample {

    /**
     * Incremented on the server's handler thread and read on the test thread, so it is atomic;
     * awaitReports watches it to know when reports stop arriving.
     */
    private final AtomicInteger reports = new AtomicInteger();

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, so the report address is built from
        // getAddress().getPort() after binding; a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context is bound at the root path, so /report and every other path counts as a
        // report.
        server.createContext("/", exchange -> {
            System.out.println("  report received: " + exchange.getRequestURI());
            reports.incrementAndGet();
            // Status 204 with length -1 means no body is sent, so the exchange can be closed at
            // once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // The finally stops the server even when the app run throws, and stop(0) waits for no
            // in-flight exchange.
            runApp("http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        } finally {
            server.stop(0);
        }
    }

    private void runApp(String reportAddress) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two slots are configured: draw-1 lists tt then gdt, and splash-1 lists gdt then ks,
        // matching the waterfall names printed below.
        AdTool.getAdTool().init(app, new AdSetting(new AdSetting.Data("store,web", Arrays.asList(
                new As("draw-1", new Wf(Arrays.asList(new So("tt", "tt-draw-1", 1, 600000, "35.5"),
                        new So("gdt", "gdt-draw-1", 2, 600000, "28.0")))),
                new As("splash-1", new Wf(Arrays.asList(new So("gdt", "gdt-splash-1", 1, 5000, "40.0"),
                        new So("ks", "ks-splash-1", 2, 5000, "30.0"))))))));
        // App ids are looked up later by network name through getAppId; the report address points
        // at the loopback server, so every AdTracker report lands in the handler above.
        AdUnionTool.getAdTool().init(app, Map.of("gdt", "1101", "tt", "5001", "ks", "9001"), reportAddress);

        System.out.println("== native gate, channel store, then unknown");
        // The same empty Intent and names are checked after each channel, so any difference
        // between the two printed results comes from the channel alone.
        Ak.startLoad("store");
        System.out.println("  checkShow: " + Ak.checkShow(new Intent(), "cn", "tn"));
        Ak.startLoad("unknown");
        System.out.println("  checkShow: " + Ak.checkShow(new Intent(), "cn", "tn"));

        // The networks' side: gdt has draw ads (one for the preload too), ks a splash; tt none.
        NetworkSide.put("gdt", "gdt-draw-1", new NativeUnifiedADData("Drawn by gdt", null, false, 2, 15000, null));
        // A second ad for the same network and unit, titled for the preload; it is expected in the
        // list printed after the tap.
        NetworkSide.put("gdt", "gdt-draw-1", new NativeUnifiedADData("Preloaded from gdt", null, false, 2, 12000, null));
        View splashView = new View(app);
        // This exact View instance is compared by identity in the splash callback.
        NetworkSide.put("ks", "ks-splash-1", splashView);

        System.out.println("== draw waterfall [tt, gdt] on slot draw-1");
        List<UnionDrawVideoAd> drawAds = new ArrayList<>();
        // Scene 1 reaches the gdt and ks draw ads through slot.getScene().
        UnionAdSlot drawSlot = new UnionAdSlot("draw-1", 1);
        // The waterfall gets a copy of the configured list, so whatever it does to that list
        // leaves the settings' own list as it was.
        new DrawWaterfall(drawSlot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWfList("draw-1")),
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads) {
                        // Collected rather than used at once, because the callback may only run
                        // when the looper is idled.
                        drawAds.addAll(ads);
                    }

                    @Override
                    public void onError(int code, String message) {
                        System.out.println("  draw error " + code + " " + message);
                    }
                }).requestNext("");
        // Runs the queued main-looper tasks so pending callbacks fire before drawAds is read;
        // get(0) throws if no ad came.
        idle();
        UnionDrawVideoAd ad = drawAds.get(0);
        System.out.println("  filled by " + ad.getSource() + ": \"" + ad.getTitle() + "\", cpm " + ad.getCpm()
                + ", sort " + ad.getWfSort() + ", " + ad.getVideoDuration() + " s");

        System.out.println("== splash waterfall [gdt, ks] on slot splash-1");
        // Scene 0 and a 3000 ms timeout; the gdt and tt loaders hand this timeout to their network
        // as an int.
        new SplashWaterfall(new UnionAdSlot("splash-1", 0),
                new ArrayList<>(AdTool.getAdTool().getAdxManager().getWfList("splash-1")),
                new UnionSplashAd.UnionSplashAdListener() {
                    @Override
                    public void onSplashAdLoad(UnionSplashAd splash) {
                        // This is true only if the ks loader passed its View straight through, as
                        // the lambda in KsLoader does.
                        System.out.println("  filled by ks, its splash view came back: " + (splash.getSplashView() == splashView));
                    }

                    @Override
                    public void onError(int code, String message) {
                        System.out.println("  splash error " + code + " " + message);
                    }
                }, 3000).requestNext("");
        idle();

        System.out.println("== show the draw ad in an activity, then tap it");
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("  app told: clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("  app told: shown");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("  app told: render failed " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("  app told: rendered");
            }
        });
        // setup() takes the activity through create, start and resume, so the ad view is attached
        // to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(ad.getDrawView());
        // Lets posted layout and show work run, so the interaction listener can print before the
        // tap.
        idle();
        // layoutAction is looked up inside the ad's own view; findViewById returns null if that
        // layout lacks it.
        ad.getDrawView().findViewById(R.id.layoutAction).performClick();
        // takePreloadedDrawAds removes the slot's list, so a second call for draw-1 right after
        // this would return an empty list.
        for (UnionDrawVideoAd next : AdManager.getInstance().takePreloadedDrawAds("draw-1")) {
            System.out.println("  preloaded for the next show: " + next.getSource() + " \"" + next.getTitle() + "\"");
        }
        // Keeps the server up until reports stop arriving, since AdTracker sends them on its own
        // background thread.
        awaitReports();
    }

    private static void idle() {
        // Robolectric's paused main looper runs posted tasks only when told to; idle runs
        // everything that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no report has come for half a second. */
    private void awaitReports() throws InterruptedException {
        // Repeats until a whole half second passes with the count unchanged; for example, 3 before
        // the sleep and 4 after means another round.
        int seen;
        do {
            seen = reports.get();
            Thread.sleep(500);
        } while (reports.get() != seen);
    }
}
