/*
 * Drives DrawVideoAdImpl through each kind of ad it wraps (tt feed and express ads, gdt and ks
 * ads, and an adx ad) in different scenes of the draw slot. Each test builds an ad and binds the
 * shared listeners, after which the render is reported. It then fires the wrapped ad's callbacks
 * directly and checks the labels in renderedView, the events list and the reports that reached the
 * local server. Timers run only when idle moves the main looper forward, so countdowns and delayed
 * animations are checked at chosen points.
 */
package com.lannevel.union.sdk.drawvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.NetworkSide;

public class DrawVideoAdImplTest extends SdkTestBase {

    /**
     * Passed as the interaction type; ads built with it get the landing action label.
     */
    private static final int LANDING = 3;

    /**
     * Builds the ad info the SDK reports; the duration is in ms and sets where the countdown
     * starts, e.g. 15000 shows 15s.
     */
    private static AdInfo info(double durationMs) {
        AdInfo info = new AdInfo();
        info.source = "tt";
        info.id = "ad-1";
        info.title = "Title";
        info.cpm = "12.5";
        info.wfSort = "2";
        info.requestId = "req-1";
        info.appName = "Info App";
        info.duration = durationMs;
        return info;
    }

    private TTDrawFeedAd ttAd(int interactionType, String buttonText) {
        // A feed ad with a 15.5 s video, which scene 0 turns into a progress maximum of 15500.
        return new TTDrawFeedAd("Title", "Desc", buttonText, null, interactionType, 15.5, new View(app), null);
    }

    private DrawVideoAdImpl bind(DrawVideoAdImpl ad) {
        // Returns the same ad, so a test can bind it inline.
        ad.setVideoListener(videoListener);
        ad.setInteractionListener(interactionListener);
        return ad;
    }

    private String text(int id) {
        // Reads from the view of the latest render, which can belong to a later ad than the one
        // the test built first.
        return ((TextView) renderedView.findViewById(id)).getText().toString();
    }

    /** The value of the next play_time report, in ms. */
    private long playTime() throws InterruptedException {
        String report = awaitReport("event=play_time");
        // Adding 7 skips the text &value=, so the value must be the report's last parameter.
        return Long.parseLong(report.substring(report.indexOf("&value=") + 7));
    }

    private int visibility(int id) {
        return renderedView.findViewById(id).getVisibility();
    }

    @Test
    public void ttDrawFeedScene1ShowsRewardTextAndCountsDown() throws Exception {
        TTDrawFeedAd tt = ttAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "Go");
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(tt, info(15000), new UnionAdSlot(DRAW_SLOT, 1)));

        // The feed ad reports a render of size 0x0 as soon as it is bound, with no layout pass.
        assertEquals(Arrays.asList("render 0.0x0.0"), events);
        assertSame(renderedView, ad.getDrawView());
        assertSame(tt.getAdView(), ((FrameLayout) renderedView.findViewById(R.id.video_layout)).getChildAt(0));
        assertEquals("Title", text(R.id.ad_title));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(R.id.ad_action));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
        assertEquals(View.VISIBLE, visibility(R.id.ad_video_time));

        tt.getVideoAdListener().onVideoAdStartPlay(tt);
        idle(0);
        // The first tick shows the full 15 s from the info's 15000 ms.
        assertEquals("15s", text(R.id.ad_video_time));
        idle(1000);
        assertEquals("14s", text(R.id.ad_video_time));
        tt.getVideoAdListener().onVideoAdPaused(tt);
        // While paused, 3 s pass without the label changing.
        idle(3000);
        assertEquals("14s", text(R.id.ad_video_time));
        // Continuing restarts the countdown from the time left, and play time counts from there.
        tt.getVideoAdListener().onVideoAdContinuePlay(tt);
        idle(1000);
        assertEquals("12s", text(R.id.ad_video_time));
        tt.getVideoAdListener().onVideoAdPaused(tt);
        assertEquals(Arrays.asList("render 0.0x0.0", "start", "pause", "continue", "pause"), events);
        // Each pause ends a stretch of play and sends its own play_time report; here both stay far
        // under a minute.
        assertTrue(playTime() < 60000);
        assertTrue(playTime() < 60000);

        // Without a duration the time label stays hidden and no countdown starts.
        events.clear();
        // Scene 1 again, with a zero duration and the landing interaction type.
        bind(new DrawVideoAdImpl(ttAd(LANDING, "Go"), info(0), new UnionAdSlot(DRAW_SLOT, 1)));
        assertEquals(View.GONE, visibility(R.id.ad_video_time));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));
    }

    @Test
    public void ttDrawFeedScene3SlidesInfoInAfterShow() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(DRAW_SLOT, 3);
        // Queued so that loading the draw slot's waterfall gets this gdt ad.
        NetworkSide.put("gdt", "gdt-draw", new NativeUnifiedADData("Next", null, false, 2, 10000, null));
        bind(new DrawVideoAdImpl(ttAd(LANDING, "Go"), info(15000), slot));
        // In scene 3 the info block starts hidden, and the description shows the title instead of
        // the reward text.
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        assertEquals("Title", text(R.id.tv_ad_desc));
        assertEquals(View.GONE, visibility(R.id.ad_video_time));

        show(renderedView);
        assertEquals(Arrays.asList("render 0.0x0.0", "show"), events);
        // The show report carries the ad info's id, source, cpm, wfSort and requestId as query
        // parameters.
        String report = awaitReport("event=show");
        assertTrue(report, report.contains("id=ad-1") && report.contains("source=tt") && report.contains("cpm=12.5")
                && report.contains("wfSort=2") && report.contains("requestId=req-1"));
        awaitReport("event=exposure");
        // The info block is still hidden 3.4 s after the show and visible by 3.6 s.
        idle(3400);
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        idle(200);
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));

        // The show preloaded the slot's draw waterfall: gdt filled it.
        List<UnionDrawVideoAd> preloaded = AdManager.getInstance().takePreloadedDrawAds(DRAW_SLOT);
        assertEquals(1, preloaded.size());
        assertEquals("gdt", preloaded.get(0).getSource());
        assertEquals("Next", preloaded.get(0).getTitle());
        // Taking the preloaded ads removes them, so a second take gets an empty list.
        assertTrue(AdManager.getInstance().takePreloadedDrawAds(DRAW_SLOT).isEmpty());
    }

    @Test
    public void ttDrawFeedScene0PlaysDetailIntroAndClosesCard() throws Exception {
        String viewDetail = app.getString(R.string.view_detail);
        TTDrawFeedAd tt = ttAd(LANDING, viewDetail);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(tt, info(15000), new UnionAdSlot(DRAW_SLOT, 0)));
        assertEquals("Title", text(R.id.user_nick_name));
        // Scene 0 appends a space and > to the button text.
        assertEquals(viewDetail + " >", text(R.id.btn_video_ad_action));
        // 15.5 s times 1000 gives the progress bar's maximum of 15500.
        assertEquals(15500, ((ProgressBar) renderedView.findViewById(R.id.pb_ad)).getMax());
        Spanned desc = (Spanned) ((TextView) renderedView.findViewById(R.id.tv_desc)).getText();
        // The description gains a trailing word, and its image span starts at index 5, right after
        // Desc and the space, on that word.
        assertEquals("Desc ad", desc.toString());
        ImageSpan[] spans = desc.getSpans(0, desc.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, desc.getSpanStart(spans[0]));

        View button = renderedView.findViewById(R.id.btn_video_ad_action);
        View card = renderedView.findViewById(R.id.rl_ad_detail_card);
        View detail = renderedView.findViewById(R.id.ll_ad_detail);
        show(renderedView);
        // render starts the intro, which first hides the action button and the detail card.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // Robolectric steps the clock with the animator's frames: past the intro, the action
        // button is shown and selected and the card has slid in over the detail.
        idle(7000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card rests at 0, and the detail has moved 1000 px to the left.
        assertEquals(0f, card.getTranslationX(), 0.01f);
        assertEquals(-1000f, detail.getTranslationX(), 0.01f);

        // Closing slides both back: the card to -1000 and the detail to 0.
        renderedView.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0.01f);
        assertEquals(0f, detail.getTranslationX(), 0.01f);

        // Play time counts again from a continue.
        tt.getVideoAdListener().onVideoAdStartPlay(tt);
        tt.getVideoAdListener().onVideoAdPaused(tt);
        tt.getVideoAdListener().onVideoAdContinuePlay(tt);
        tt.getVideoAdListener().onVideoAdPaused(tt);
        // The first report covers the stretch before the first pause and is discarded.
        playTime();
        assertTrue(playTime() < 60000);

        // Released while its intro runs, the ad is left alone by the intro's end and delayed steps.
        ad.render();
        ad.release();
        // Running past the intro's length without an exception shows that the released ad is not
        // touched.
        idle(6000);
    }

    @Test
    public void ttExpressAdForwardsCallbacksAndReports() throws Exception {
        View expressView = new View(app);
        TTNativeExpressAd express = new TTNativeExpressAd(expressView, TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(express, info(15000), new UnionAdSlot(DRAW_SLOT, 1)));
        // An express ad renders as its own view, with no SDK layout around it.
        assertSame(expressView, renderedView);
        assertSame(expressView, ad.getDrawView());

        show(expressView);
        // A click on the express view is forwarded as a click event.
        expressView.performClick();
        express.getVideoAdListener().onVideoLoad();
        express.getVideoAdListener().onVideoAdStartPlay();
        express.getVideoAdListener().onVideoAdPaused();
        express.getVideoAdListener().onVideoAdContinuePlay();
        express.getVideoAdListener().onVideoAdPaused();
        express.getVideoAdListener().onProgressUpdate(500, 15000);
        express.getVideoAdListener().onVideoAdComplete();
        express.getVideoAdListener().onVideoError(7, 8);
        // Every callback is forwarded once and in order; the progress entry keeps only the current
        // position, 500.
        assertEquals(Arrays.asList("render 0.0x0.0", "show", "click", "load", "start", "pause", "continue", "pause",
                "progress 500", "complete", "error 7:8"), events);
        playTime();
        assertTrue(playTime() < 60000);
        awaitReport("event=show");
        awaitReport("event=click");
        awaitReport("event=video_complete");
        String error = awaitReport("event=error");
        // A video error is reported with code 60009 and the two codes joined by a colon,
        // URL-encoded as %3A.
        assertTrue(error, error.contains("code=60009") && error.contains("msg=7%3A8") && error.contains("source=tt"));

        // Downloads are reported once each, the finish with the ad's own tracking addresses.
        ad.getAdInfo().reportData = Arrays.asList(address("/own/finish"));
        // Progress arrives twice, 10 then 50 of 100, and the finish arrives twice, so any second
        // report would show up in the check below.
        express.getDownloadListener().onDownloadActive(100, 10, "f", "a");
        express.getDownloadListener().onDownloadActive(100, 50, "f", "a");
        express.getDownloadListener().onDownloadFinished(100, "f", "a");
        express.getDownloadListener().onDownloadFinished(100, "f", "a");
        awaitReport("event=download_start");
        awaitReport("event=download_finish");
        awaitReport("/own/finish");
        // Waits on the looper and then on the wall clock, so a late duplicate would arrive before
        // the check.
        idle(300);
        Thread.sleep(300);
        assertTrue(reports.toString(), reports.stream().noneMatch(r -> r.contains("download") || r.contains("/own/")));
    }

    @Test
    public void gdtAdLaysOutBySceneAndFollowsMediaAndStatus() throws Exception {
        NativeUnifiedADData data = new NativeUnifiedADData("Gdt title", null, false, 2, 15000, null);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(data, info(12000), 1, new UnionAdSlot(DRAW_SLOT, 1)));
        assertSame(renderedView, ad.getDrawView());
        assertEquals("Gdt title", text(R.id.ad_title));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));
        assertEquals(View.VISIBLE, visibility(R.id.ad_video_time));

        data.getMediaListener().onVideoLoaded(15000);
        data.getMediaListener().onVideoStart();
        idle(0);
        // The countdown starts from the info's 12000 ms, not from the video's 15000 ms length.
        assertEquals("12s", text(R.id.ad_video_time));
        data.getMediaListener().onVideoPause();
        // resume is forwarded as a continue event.
        ad.resume();
        idle(0);
        data.getMediaListener().onVideoPause();
        data.getMediaListener().onVideoCompleted();
        // Completion sets the label to 0s at once.
        assertEquals("0s", text(R.id.ad_video_time));
        data.getMediaListener().onVideoError(new AdError(5, "bad"));
        // The error event repeats the error code, 5, in both places, while the report's message is
        // the code and the text, 5:bad.
        assertEquals(Arrays.asList("render 0.0x0.0", "load", "start", "pause", "continue", "pause", "complete",
                "error 5:5"), events);
        playTime();
        assertTrue(playTime() < 60000);
        awaitReport("event=video_complete");
        assertTrue(awaitReport("event=error").contains("msg=5%3Abad"));

        show(renderedView);
        renderedView.findViewById(R.id.layoutTitle).performClick();
        renderedView.findViewById(R.id.layoutAction).performClick();
        // Eight events came before the show, so the show and the two clicks sit at indices 8 to
        // 10.
        assertEquals(Arrays.asList("show", "click", "click"), events.subList(8, 11));
        awaitReport("event=exposure");
        awaitReport("event=click");
        // A status change on this ad leaves its landing label as it was.
        data.setAppStatus(1, 0);
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));

        // Scene 0: the detail card, the app's name from its published facts, status labels.
        events.clear();
        NativeUnifiedADData app0 = new NativeUnifiedADData("App title", null, true, 1, 0, new NativeUnifiedADAppMiitInfo(""));
        bind(new DrawVideoAdImpl(app0, info(0), 0, new UnionAdSlot(DRAW_SLOT, 0)));
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        assertEquals(View.VISIBLE, visibility(R.id.rl_ad_detail_card));
        // The name comes from the ad info's appName, Info App, while the ad's title goes to the
        // description.
        assertEquals("Info App", text(R.id.tv_app_name));
        assertEquals("App title", text(R.id.tv_app_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(R.id.tv_video_ad_action));
        // Each status is set with progress 40; the downloading status shows that percentage in its
        // label, and status 32 goes back to the download label.
        int[] statuses = {1, 4, 8, 16, 2, 32};
        String[] labels = {app.getString(R.string.draw_ad_action_open), "下载40%", "安装", "下载失败，重新下载",
                app.getString(R.string.feed_ad_action_landing), app.getString(R.string.feed_ad_action_download)};
        for (int i = 0; i < statuses.length; i++) {
            app0.setAppStatus(statuses[i], 40);
            assertEquals(labels[i], text(R.id.tv_video_ad_action));
            assertEquals(labels[i], text(R.id.ad_action));
        }
        // Here the close hides the card outright instead of sliding it away.
        renderedView.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, visibility(R.id.rl_ad_detail_card));
    }

    @Test
    public void ksAdRendersAtOnceAndForwardsCallbacks() throws Exception {
        View ksView = new View(app);
        KsDrawAd ks = new KsDrawAd(ksView);
        show(new FrameLayout(app));
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(ks, info(15000), 1, new UnionAdSlot(DRAW_SLOT, 1)));
        float widthDp = app.getResources().getDisplayMetrics().widthPixels / app.getResources().getDisplayMetrics().density;
        // The size is the screen's width in dp by its height in px, e.g. 360.0x1920.0 on a 1080 by
        // 1920 screen at density 3.
        assertEquals(Arrays.asList("render " + widthDp + "x" + (float) app.getResources().getDisplayMetrics().heightPixels), events);
        assertSame(ksView, renderedView);
        assertSame(ksView, ad.getDrawView());

        show(ksView);
        ksView.performClick();
        ks.getAdInteractionListener().onVideoPlayStart();
        ks.getAdInteractionListener().onVideoPlayPause();
        ks.getAdInteractionListener().onVideoPlayResume();
        ks.getAdInteractionListener().onVideoPlayPause();
        ks.getAdInteractionListener().onVideoPlayEnd();
        ks.getAdInteractionListener().onVideoPlayError();
        // The sublist skips the render at index 0; the error is forwarded with 403 in both places.
        assertEquals(Arrays.asList("show", "click", "start", "pause", "continue", "pause", "complete", "error 403:403"),
                events.subList(1, 9));
        playTime();
        assertTrue(playTime() < 60000);
        awaitReport("event=exposure");
        awaitReport("event=click");
        assertTrue(awaitReport("event=error").contains("source=ks"));
    }

    @Test
    public void adxAdRendersAndPlaysOnMainThread() {
        View adxView = new View(app);
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd("adx-1", "Adx title", 21.5, adxView);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(adx, info(15000), new UnionAdSlot(DRAW_SLOT, 1)));
        assertEquals(Arrays.asList("render 0.0x0.0"), events);
        assertSame(adxView, ad.getDrawView());
        assertEquals("adx-1", ad.getId());
        assertEquals("Adx title", ad.getTitle());
        assertEquals(21.5, ad.getVideoDuration(), 0);
        // The adx side's own clicks and shows are not forwarded.
        show(adxView);
        adxView.performClick();
        // Only the render is recorded.
        assertEquals(1, events.size());

        ad.render();
        // render posts the play to the main thread, so it starts only at the idle.
        assertFalse(adx.isPlaying());
        idle(0);
        assertTrue(adx.isPlaying());
        ad.release();
        // release stops play and drops the view.
        assertFalse(adx.isPlaying());
        assertNull(ad.getDrawView());
    }

    @Test
    public void adFactsAndCleanUp() throws Exception {
        AdInfo info = info(15000);
        info.source = "info-source";
        info.proType = 2;
        info.validTime = 50;
        NativeUnifiedADData data = new NativeUnifiedADData("Gdt title", null, false, 2, 15000, null);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(data, info, 2, new UnionAdSlot(DRAW_SLOT, 2));
        // getSource follows the kind of ad that is wrapped, while source returns the ad info's own
        // field.
        assertEquals("gdt", ad.getSource());
        assertEquals("info-source", ad.source());
        assertEquals("ad-1", ad.getId());
        assertEquals("Title", ad.getTitle());
        assertEquals("12.5", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(2, ad.getProType());
        // 15000 ms reads as 15.0 s.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals("0", ad.getCacheTime());
        assertNull(ad.getDrawView());
        // A validTime of 50 leaves the ad valid for about 50 ms, so it has expired after the 60 ms
        // sleep.
        assertTrue(ad.isValid());
        Thread.sleep(60);
        assertFalse(ad.isValid());

        // With no ad info and no slot the getters fall back to defaults: cpm 0, proType -1, an
        // empty wfSort and a null source, and the ad counts as valid.
        DrawVideoAdImpl bare = new DrawVideoAdImpl(data, null, 2, null);
        assertEquals("0", bare.getCpm());
        assertEquals(-1, bare.getProType());
        assertEquals("", bare.getWfSort());
        assertNull(bare.source());
        assertTrue(bare.isValid());

        bind(ad);
        ad.release();
        assertNull(ad.getDrawView());
        data.getMediaListener().onVideoStart();
        // The single event comes from binding; after release, the media callback is not forwarded.
        assertEquals(1, events.size());
        ad.destroy();
        show(renderedView);
        // After destroy, attaching the view adds no show event.
        assertEquals(1, events.size());
    }

    @Test
    public void appAdTitleTapConfirmsDownload() throws Exception {
        List<String> items = new ArrayList<>();
        NativeUnifiedADData data = new NativeUnifiedADData("App title", null, true, 2, 15000, null);
        DrawVideoAdImpl ad = bind(new DrawVideoAdImpl(data, info(15000), 2, new UnionAdSlot(DRAW_SLOT, 2)));
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                items.add("title " + type);
            }

            @Override
            public void onDownload() {
                items.add("download");
            }

            @Override
            public void onCancel() {
                items.add("cancel");
            }
        });
        // Shown so that an activity is current for the dialog.
        Activity activity = show(renderedView);

        renderedView.findViewById(R.id.layoutTitle).performClick();
        // A title tap on an app ad opens the confirm dialog with the ad info's app name.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Info App", ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).getText().toString());
        // The download button closes the dialog, calls onDownload and counts as a click, which is
        // also reported.
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("title 2", "download"), items);
        assertEquals("click", events.get(events.size() - 1));
        awaitReport("event=click");

        renderedView.findViewById(R.id.layoutTitle).performClick();
        // The cancel button calls onCancel instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(Arrays.asList("title 2", "download", "title 2", "cancel"), items);

        // Without a live activity the dialog is built but not shown.
        activity.finish();
        renderedView.findViewById(R.id.layoutTitle).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The title callback still runs even though no dialog appears.
        assertEquals("title 2", items.get(items.size() - 1));
    }
}
