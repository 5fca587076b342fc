/*
 * Builds report addresses and sends them. Each public report method names an event, and report and
 * reportError build on event, which starts from AdUnionTool's report address and adds the event
 * and AdInfo's channel. send queues the GET on one shared background thread, so reports go out one
 * at a time in the order they were queued and never block the caller. Nothing is sent while no
 * report address is set.
 */
package com.lannevel.union.sdk.track;

import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.info.AdInfo;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports the events of an ad as HTTP GETs to the report address set in AdUnionTool, off the main
 * thread: the event, the ad (id, source, requestId, cpm, wfSort), the channel and the event's value.
 */
public final class AdTracker {

    /**
     * A single thread, so sends run one after another in the order they were queued.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AdTracker() {
    }

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void reportExposure(AdInfo adInfo) {
        report("exposure", adInfo, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    /** How long the video played, in ms. */
    public static void reportPlayTime(AdInfo adInfo, long playTime) {
        report("play_time", adInfo, String.valueOf(playTime));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    /**
     * Errors carry a requestId and source instead of an AdInfo, so they can be reported when no ad
     * was built.
     */
    public static void reportError(String requestId, String source, int code, String msg) {
        Uri.Builder builder = event("error");
        if (builder != null) {
            send(builder.appendQueryParameter("requestId", requestId)
                    .appendQueryParameter("source", source)
                    .appendQueryParameter("code", String.valueOf(code))
                    .appendQueryParameter("msg", msg).build().toString());
        }
    }

    private static void report(String event, AdInfo adInfo, String value) {
        Uri.Builder builder = event(event);
        // With no address or no AdInfo, nothing is sent.
        if (builder == null || adInfo == null) {
            return;
        }
        // Uri.Builder encodes each value; for example, cpm 28.0 and wfSort 2 become
        // cpm=28.0&wfSort=2.
        builder.appendQueryParameter("id", adInfo.id)
                .appendQueryParameter("source", adInfo.source)
                .appendQueryParameter("requestId", adInfo.requestId)
                .appendQueryParameter("cpm", adInfo.cpm)
                .appendQueryParameter("wfSort", adInfo.wfSort);
        // Only reportPlayTime passes a value, so only play_time reports carry one.
        if (value != null) {
            builder.appendQueryParameter("value", value);
        }
        send(builder.build().toString());
    }

    /** The report address with the event and the channel, or null while no address is set. */
    private static Uri.Builder event(String event) {
        String reportUrl = AdUnionTool.getAdTool().getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return null;
        }
        // The event and channel are appended after any query the address already has.
        return Uri.parse(reportUrl).buildUpon()
                .appendQueryParameter("event", event)
                .appendQueryParameter("channel", AdInfo.getChannel());
    }

    /** An HTTP GET of the address, off the main thread. */
    public static void send(String url) {
        EXECUTOR.execute(() -> {
            try {
                // A new connection for each report; only the status is read, which is enough to
                // complete the request.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The 5 s limits keep one slow server from holding the single thread for long.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // getResponseCode sends the GET and waits for the status; the body is never read.
                int code = connection.getResponseCode();
                connection.disconnect();
                BLogger.d("UAD_LOG", "report " + url + " -> " + code);
            } catch (Exception e) {
                BLogger.d("UAD_LOG", "report " + url + " failed: " + e);
            }
        });
    }
}
