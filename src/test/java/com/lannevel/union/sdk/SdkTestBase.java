/*
 * Gives each draw video test a fresh SDK, set up the way an app sets it up, with reports sent to a
 * local HTTP server whose request URIs go into a queue the tests read. Before each test it starts
 * the server on a free port, initialises the union SDK with per-network app ids and the report
 * address, and then initialises the adx side with settings for the two slots. The shared listeners
 * write each callback to events as a short string, and renderedView keeps the last rendered view.
 * Tests call show to attach a view, idle to run due main-thread tasks and awaitReport to wait for
 * a report.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.NetworkSide;

/**
 * Sets the SDK up as an app does, with its reports going to a loopback server, and the adx settings
 * of a draw slot (gdt, tt, ks) and a splash slot (gdt, tt, ks, noah, ssp, smb).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static final String DRAW_SLOT = "draw_slot";
    protected static final String SPLASH_SLOT = "splash_slot";

    protected Application app;
    private HttpServer server;
    /**
     * Filled on the server's threads and read on the test thread, hence a thread-safe queue; each
     * entry is the path and query of one request.
     */
    protected final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    /** What the app's listeners were told, in order. */
    protected final List<String> events = new ArrayList<>();
    /**
     * The view from the latest onRenderSuccess; tests read their labels from it.
     */
    protected View renderedView;

    @Before
    public void setUpSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which address reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            reports.add(exchange.getRequestURI().toString());
            // A 204 with length -1 sends no body, so each SDK request ends at once.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        // Cleared before init, so nothing queued by an earlier test carries over.
        NetworkSide.clear();
        AdUnionTool.getAdTool().init(app, Map.of("gdt", "gdt-app", "tt", "tt-app", "ks", "ks-app",
                "noah", "noah-app", "smb", "smb-app"), address("/report"));
        // Registers the two slots the tests load from: DRAW_SLOT with three networks and
        // SPLASH_SLOT with six.
        AdTool.getAdTool().init(app, new AdSetting(new AdSetting.Data("chan_a,chan_b", Arrays.asList(
                new As(DRAW_SLOT, new Wf(Arrays.asList(new So("gdt", "gdt-draw", 1, 60000, "30"),
                        new So("tt", "tt-draw", 2, 60000, "20"), new So("ks", "ks-draw", 3, 60000, "10")))),
                new As(SPLASH_SLOT, new Wf(Arrays.asList(new So("gdt", "gdt-splash", 1, 5000, "60"),
                        new So("tt", "tt-splash", 2, 5000, "50"), new So("ks", "ks-splash", 3, 5000, "40"),
                        new So("noah", "noah-splash", 4, 5000, "30"), new So("ssp", "ssp-splash", 5, 5000, "20"),
                        new So("smb", "smb-splash", 6, 5000, "10"))))))));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records each interaction callback; the render entry carries the reported size, e.g. render
     * 0.0x0.0.
     */
    protected final UnionDrawVideoAd.InteractionListener interactionListener = new UnionDrawVideoAd.InteractionListener() {
        @Override
        public void onAdClick(View view, int type) {
            events.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            events.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            events.add("renderFail " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            renderedView = view;
            events.add("render " + width + "x" + height);
        }
    };

    protected final UnionDrawVideoAd.VideoListener videoListener = new UnionDrawVideoAd.VideoListener() {
        @Override
        public void onVideoLoad() {
            events.add("load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            events.add("error " + errorCode + ":" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            events.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            events.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            events.add("continue");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            events.add("progress " + current);
        }

        @Override
        public void onVideoAdComplete() {
            events.add("complete");
        }
    };

    /** Shows the view in a new activity, so that it is attached to a window. */
    protected Activity show(View view) {
        // Uses a new activity each time, set up through resume; the idle then runs the tasks that
        // attaching posted for now.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        idle(0);
        return activity;
    }

    /** Runs the main looper's tasks that are due within the next ms milliseconds. */
    protected static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs whatever falls due, so timers in
        // the tests advance only here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected String address(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The next request that reached the loopback server and contains the text, waiting for it. */
    protected String awaitReport(String text) throws InterruptedException {
        // Waits at most 5 s of wall time, polling in 100 ms steps so the deadline is checked
        // often.
        long end = System.currentTimeMillis() + 5000;
        List<String> seen = new ArrayList<>();
        for (String uri; System.currentTimeMillis() < end; ) {
            uri = reports.poll(100, TimeUnit.MILLISECONDS);
            if (uri != null && uri.contains(text)) {
                // Reports skipped on the way are put back at the end of the queue, so a later
                // awaitReport can still find them, though now behind newer ones.
                reports.addAll(seen);
                return uri;
            } else if (uri != null) {
                seen.add(uri);
            }
        }
        reports.addAll(seen);
        // With a null argument this assertion always fails, naming the text and the reports that
        // did arrive, so the return below is never reached.
        assertNotNull("no report with " + text + " among " + seen, null);
        return null;
    }
}
