/*
 * Wraps one loaded draw-video ad, held as a tt feed, tt express, ks, adx or gdt ad object, behind
 * the UnionDrawVideoAd interface. The constructor that is used fixes a source string, and
 * getDrawView, getId, getTitle, getVideoDuration, render and setInteractionListener branch on it.
 * The caller sets its listeners, and setInteractionListener then builds or requests the view for
 * that source and reports it through onRenderSuccess; after that, getDrawView returns the view and
 * render starts playback or the intro animation. SDK callbacks become calls on the caller's
 * InteractionListener and VideoListener and AdTracker reports, and each exposure asks AdManager to
 * preload another draw ad for the same slot. In scene 1 a static CountDownTimer drives a seconds
 * label and restarts from remainTime after a pause.
 */
package com.lannevel.union.sdk.drawvideo;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.track.AdTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor fills exactly one of the five SDK ad fields and leaves the other four null.
 * Because both tt constructors store the same source string, the branches test the source and also
 * check that the matching field is non-null before they use it.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Set only by the tt feed constructor. setInteractionListener wraps this ad's own view in a
     * layout inflated here. release drops the reference without calling destroy on it, and destroy
     * does call destroy on it.
     */
    private TTDrawFeedAd ttDrawFeedAd;
    /**
     * Root view that setInteractionListener builds for the tt feed and gdt sources. getDrawView
     * returns it for those two sources, so it is null before that call has run and again after
     * release.
     */
    private View drawView;
    /**
     * Set only by the ks constructor. Its view is not kept here: getDrawView and
     * setInteractionListener ask the ad for it each time, passing the current activity.
     */
    private KsDrawAd ksDrawAd;
    /**
     * Set only by the adx constructor. release destroys it and sets it to null, after which every
     * adx branch is skipped.
     */
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * Set only by the gdt constructor. destroy and resume forward to it, and release leaves it in
     * place.
     */
    private NativeUnifiedADData gdtData;
    /**
     * Set only by the tt express constructor. The ad renders its own view, which getDrawView reads
     * back through getExpressAdView.
     */
    private TTNativeExpressAd ttExpressAd;

    /**
     * Intro animator that render builds for tt feed ads outside scenes 1, 2 and 3. render cancels
     * the previous animator before it loads a new one, so repeated render calls never leave two
     * intros running on the same view.
     */
    private Animator detailAnimator;

    /**
     * Holder for the full tt feed layout, built in setInteractionListener. render dereferences it
     * without a null check, so setInteractionListener must run first for that path. The delayed
     * posts and animator callbacks check it for null, which makes them do nothing after release.
     */
    DrawVideoAdViewHolder adViewHolder;
    /**
     * Holder for the tt feed layout used in scenes 1, 2 and 3. The countdown ticks write their
     * seconds label into it, and the exposure callback slides in its info container.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Holder for the gdt layout, created in createGdtView. Every gdt callback reads it, and
     * release sets it to null.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    KSDrawVideoAdViewHolder ksHolder;

    /**
     * Per-ad metadata. Its duration is in milliseconds, as the countdown and the division by 1000
     * in getVideoDuration show. Every AdTracker call receives it, and setAdInfo can replace it at
     * any time, so later reports use the new object.
     */
    AdInfo adInfo;
    /**
     * Creation time in milliseconds, set by every constructor. getCacheTime and isValid both
     * measure the age of the ad from it.
     */
    private long createTime = 0;

    /**
     * Holds "tt", "ks", "adx" or "gdt" as set by the constructor and is compared with
     * equalsIgnoreCase. getSource returns this field, while source() returns adInfo.source
     * instead.
     */
    private String source;

    /**
     * Playback listener from setVideoListener. Every video callback checks it for null before use,
     * so playback events that arrive before it is set are dropped, although the tracker reports
     * are still sent.
     */
    VideoListener videoListener;
    /**
     * Set once by setInteractionListener. Most SDK callbacks check it for null, so after release
     * the show and click callbacks only send their tracker reports.
     */
    InteractionListener interactionListener;
    /**
     * Receives onTitleClick, onDownload and onCancel from the download confirmation dialog that
     * the title opens for app-download ads.
     */
    CustomItemClickListener customItemClickListener;

    /**
     * Chooses the layout and behaviour. Scene 1 adds the countdown label and reward text, and
     * scene 3 hides the info container until 3.5 s after exposure. For gdt, scene 0 uses the
     * detail card. For tt feed ads, any value other than 1, 2 or 3 selects the full layout with
     * the intro animation. The tt feed constructor reads the scene from the slot, ks and gdt
     * receive it as an argument, and the express and adx constructors leave it at 0.
     */
    int scene;
    /**
     * Passed to AdManager.preloadDrawAdWf on every exposure, so the next ad is requested for the
     * same slot.
     */
    UnionAdSlot slot;
    /**
     * Wall-clock milliseconds of the last start or resume callback. Pause reports the difference
     * to now; for example, a start at 10000 and a pause at 16500 reports 6500 ms of play.
     */
    long playStartTime = 0;

    /**
     * Static, so one timer is shared by all instances. Starting a countdown in any instance
     * cancels whatever timer is held, including one started by another instance, and release in
     * any instance cancels it too.
     */
    static CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the countdown. It is set to adInfo.duration on each start and lowered
     * by 1000 on each tick. For example, with a duration of 15000 and four ticks before a pause,
     * it holds 11000, and the timer built on resume runs for 11000 ms.
     */
    long remainTime;

    /**
     * This is the only constructor that takes the scene from the slot, so slot must be non-null
     * here. It also stores the slot so that exposure can preload the next ad.
     */
    public DrawVideoAdImpl(TTDrawFeedAd drawFeedAd, AdInfo adInfo, UnionAdSlot slot) {
        source = "tt";
        ttDrawFeedAd = drawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.slot = slot;
        scene = slot.getScene();
    }

    /**
     * Leaves scene at 0. No express branch reads it, because express ads render their own layout.
     */
    public DrawVideoAdImpl(TTNativeExpressAd expressDrawFeedAd, AdInfo adInfo, UnionAdSlot slot) {
        source = "tt";
        ttExpressAd = expressDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.slot = slot;
    }

    /**
     * The ks scene comes from the argument, not the slot. It only affects the countdown in scene
     * 1.
     */
    public DrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot slot) {
        source = "ks";
        ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.slot = slot;
    }

    /**
     * Leaves scene at 0. The adx object renders and plays its own view, so no layout or countdown
     * code here runs for this source.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawVideoAd, AdInfo adInfo, UnionAdSlot slot) {
        source = "adx";
        adxDrawAd = adxDrawVideoAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.slot = slot;
    }

    /**
     * The scene passed in selects the branches in createGdtView and the scene 3 slide-in after
     * exposure.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtData, AdInfo adInfo, int scene, UnionAdSlot slot) {
        source = "gdt";
        this.gdtData = gdtData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.slot = slot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation. For example, 28 dp at density
     * 2.75 gives 77.0 + 0.5 = 77.5, which becomes 78, and 16 dp gives 44.0 + 0.5 = 44.5, which
     * becomes 44.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取广点通VIew
     *
     * @param nativeUnifiedADData
     */
    private View createGdtView(NativeUnifiedADData nativeUnifiedADData) {
        // Inflates the gdt layout, fills it according to the scene, and registers the click and
        // creative views through bindAdToView. It binds a media view only for pattern type 2 and
        // then installs the event listener. Null data returns null before any view is inflated.
        if (null == nativeUnifiedADData) {
            return null;
        }

        // The layout is inflated with a null parent, so the root view gets its layout parameters
        // only when the caller adds it to a container.
        Context context = AdUnionTool.getAdTool().getContext();
        // The holder is created before the try block, so the callbacks installed after it can read
        // gdtHolder even when the filling below throws.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(view);
        try {
            // In scene 3 the container starts hidden, and onADExposed later makes it visible with
            // a slide-in.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // The time label is shown only when adInfo carries a positive duration, because only
            // then does onVideoStart start the countdown that fills it.
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
            }

            // Both lists go to bindAdToView, which makes these views respond to the SDK. A view
            // left out of both lists gets no SDK click handling.
            List<View> clickView = new ArrayList<>();
            List<View> creativeView = new ArrayList<>();

            // Scene 0 hides the info container and shows the detail card instead. No earlier
            // branch sets the container for scene 0, so this is its only visibility rule.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // Takes the app name from the MIIT info when the ad has it. If that gives null or
                // an empty name, adInfo.appName is used; for example, a missing MIIT info gives ""
                // here, and then adInfo.appName is shown.
                String appName = nativeUnifiedADData.getAppMiitInfo() != null ? nativeUnifiedADData.getAppMiitInfo().getAppName() : "";
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
                gdtHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeView.add(gdtHolder.iv_app_icon);
                clickView.add(gdtHolder.tv_video_ad_action);
                // The icon is loaded with Glide into a view that is also registered as a creative
                // view, so the SDK treats it as part of the creative.
                Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(gdtHolder.iv_app_icon);

                // The close button only hides the detail card. The ad stays bound, and the action
                // view keeps its registration.
                gdtHolder.iv_close.setOnClickListener(v -> {
                    gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                });
            } else {
                gdtHolder.ad_title.setText(nativeUnifiedADData.getTitle());
                gdtHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Writes the icon URL into adInfo, which the download dialog receives below. A
                // null adInfo throws here, the catch below drops the error, and bindAdToView is
                // then skipped.
                adInfo.iconUrl = nativeUnifiedADData.getIconUrl();

                // For web ads the title is a creative view handled by the SDK. For app ads the
                // title is not registered and opens a confirmation dialog instead.
                if (!nativeUnifiedADData.isAppAd()) {
                    creativeView.add(gdtHolder.layoutTitle);
                } else {
                    gdtHolder.layoutTitle.setOnClickListener(v -> {
                        // The dialog's download button performs a click on layoutAction, which is
                        // registered with the SDK, so the download starts through the SDK's normal
                        // click path and not through code here.
                        final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                            @Override
                            public void onDownload() {
                                gdtHolder.layoutAction.performClick();
                                if (customItemClickListener != null) {
                                    customItemClickListener.onDownload();
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (customItemClickListener != null) {
                                    customItemClickListener.onCancel();
                                }
                            }
                        }, adInfo);

                        // Passes the ad pattern type to onTitleClick, while the tt path passes the
                        // interaction type at the same point.
                        if (customItemClickListener != null) {
                            customItemClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
                        }

                        // The dialog is always built, but it is shown only while the current
                        // activity exists and is neither destroyed nor finishing. Otherwise the
                        // click does nothing visible.
                        if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                            dialog.show();
                        }
                    });
                }
                clickView.add(gdtHolder.layoutAction);
            }

            // Registers the two lists against layout_container_ad. Any exception from this step or
            // from the filling above is caught and dropped, and the method still goes on to bind
            // the media view and the events.
            nativeUnifiedADData.bindAdToView(context, gdtHolder.layout_container_ad, null, clickView, creativeView);
        } catch (Exception e) {
        }

        // Only pattern type 2 gets a media view. Other types receive none of the video callbacks
        // below, so they get no countdown, play-time or completion reports.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            //大视频类型广告
            VideoOption.Builder builder = new VideoOption.Builder();
            // The autoplay policy value 1 is passed through as it is. The options play with sound
            // in the feed, play muted in the detail page, and show no progress bar.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);

            nativeUnifiedADData.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                // The duration reported by the SDK is ignored; the countdown uses adInfo.duration
                // instead.
                @Override
                public void onVideoLoaded(int duration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // The start time is taken before the scene check, so play time is tracked in
                    // every scene even where no countdown runs.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // Only scene 1 runs a countdown, and only when adInfo has a positive duration.
                    // Any timer held in the static field is cancelled and cleared first, so there
                    // is never more than one ticking.
                    if (scene == 1) {
                        if (adInfo == null || adInfo.duration <= 0L) {
                            return;
                        }

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Each start resets the count to the full duration. For example, a
                        // duration of 15000 builds a 15 s timer that ticks every 1000 ms, with the
                        // first tick coming right after start with nearly the full time left.
                        remainTime = (long) adInfo.duration;
                        BLogger.d("UAD_LOG", "onVideoStart");

                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainTime lowers by a whole second per tick whatever the
                                    // real elapsed time, so a pause between ticks keeps the value
                                    // from the last tick for the timer built on resume.
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        // Integer division truncates, so 14999 ms left shows
                                        // "14s". The millisUntilFinished < 0 branch only clamps
                                        // the label at "0s".
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Play time is measured from the last start or resume callback, and the field
                    // is zeroed after each report.
                    AdTracker.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Pause cancels the timer but keeps the reference and remainTime, so resume
                    // can build a new timer from the saved count.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                // Unlike the tt and ks resume handlers, this one does not check the scene. In
                // scenes other than 1, remainTime is never set and stays 0, so no timer starts.
                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // A positive remainTime means a scene 1 countdown was running. The new timer
                    // continues from that count and writes to the same label.
                    if (remainTime > 0) {
                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoCompleted() {
                    // Completion sends the tracker report, notifies the listener and forces the
                    // label to "0s", so a countdown that ended early or was cut off still shows
                    // zero.
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The listener receives the SDK error code in both of its arguments.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    // Reports with the request id, the source "gdt", the fixed code 60009 and a
                    // "code:message" detail string. adInfo must be non-null here.
                    AdTracker.reportError(adInfo.requestId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // The event listener is installed for every pattern type. Clicks, exposure, errors and app
        // status changes are handled here, apart from the video callbacks above.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // The listener gets a null view and type 0, because this SDK callback carries
                // neither.
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdTracker.reportClick(adInfo);
            }

            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                // Show and exposure are reported together on the same event, and then the next
                // draw ad is preloaded for this slot.
                AdTracker.reportShow(adInfo);
                AdTracker.reportExposure(adInfo);
                AdManager.getInstance().preloadDrawAdWf(slot);

                // Reads the container from the holder when the event fires, so a holder cleared by
                // release skips the slide-in.
                RelativeLayout container = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                if (container != null) {
                    try {
                        // In scene 3 the hidden container becomes visible 3000 + 500 = 3500 ms
                        // after exposure. It then slides up from one of its own heights below its
                        // place to its place over 400 ms.
                        if (scene == 3) {
                            container.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (container != null) {
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f);
                                        translateAnimation.setDuration(400);
                                        container.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.setVisibility(View.VISIBLE);
                                                container.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    // Render errors from the SDK go to onRenderFail with the SDK's message and
                    // code, and no tracker report is sent for them.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }

            }

            @Override
            public void onADStatusChanged() {
                try {
                    // Web ads always show the landing label, whatever status the SDK reports.
                    if (!nativeUnifiedADData.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }

                    // Both labels are updated because scene 0 shows tv_video_ad_action and the
                    // other scenes show ad_action. Status 4 shows the progress as a percent; for
                    // example, a progress of 37 shows the download label followed by "37%". Java
                    // matches case labels by value, so default covers every value not listed,
                    // wherever it is placed.
                    switch (nativeUnifiedADData.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                        case 4:
                            gdtHolder.ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("下载" + nativeUnifiedADData.getProgress() + "%");
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("安装");
                            gdtHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtHolder.ad_action.setText("下载失败，重新下载");
                            gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                    }
                } catch (Exception e) {
                }

            }
        });

        // The view is returned even when filling or binding threw inside the try block, so the
        // caller always receives the inflated layout.
        return view;
    }

    @Override
    public void destroy() {
        // Only the gdt and tt feed objects are destroyed here. The adx and express objects are
        // destroyed by release.
        if (gdtData != null) {
            gdtData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Returns whole seconds since construction as a string; for example, 125400 ms gives
        // "125".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Returns adInfo.cpm unchanged, which may itself be null, and returns "0" only when adInfo
        // is missing.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // The tt feed and gdt sources return the view built by setInteractionListener, or null
        // before that call. ks asks the SDK for a view on each call, using the current activity.
        // The express source returns the SDK's express view.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtData != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx takes its id from the ad object, the other sources from adInfo. An empty string
        // comes back when nothing matches, for example after release has cleared adxDrawAd.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        // Returns -1 when adInfo is missing; otherwise it returns adInfo.proType unchanged.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Follows the same rule as getId: adx asks the ad object, the other sources read
        // adInfo.title, and an empty string is returned when nothing matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // Durations kept in adInfo are milliseconds and are returned in seconds; for example,
        // 15500 gives 15.5. The adx value is returned exactly as the ad object reports it. 0 is
        // returned when nothing matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000D;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000D;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.duration / 1000D;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        // Returns an empty string when adInfo is missing, and adInfo.wfSort otherwise.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // The default lifetime is 1200000 ms, which is 20 minutes, and a positive adInfo.validTime
        // replaces it. For example, an ad created 1000000 ms ago is valid by default, but not with
        // a validTime of 600000.
        long validTime = 1200000L;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public void release() {
        // Frees each source's objects: adx and express are destroyed, tt feed and ks are only
        // dropped. Views, holders, the animator, the static timer and all three listeners are
        // cleared too, so later SDK callbacks find null listeners and only send tracker reports.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        ttDrawFeedAd = null;
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        ksDrawAd = null;

        adViewHolder = null;
        gdtHolder = null;
        drawView = null;
        // Cancelling the animator after adViewHolder is cleared makes its end callback return at
        // once instead of touching the freed views.
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Because the timer is static, this also stops a countdown that another instance started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // Posts startVideo to the main looper, so the adx video starts on the UI thread whichever
        // thread calls render.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }
        // For tt feed ads in scenes 1, 2 and 3 render does nothing, because that layout plays the
        // ad's own view without an intro. Sources other than adx and tt feed are ignored here.
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }

                // Resets the full layout before each intro: the button is hidden and unselected,
                // the card is hidden and moved 1000 px to the left, and the detail block is put
                // back at 0. A second render therefore replays the sequence from the start.
                adViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                adViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                adViewHolder.rl_ad_detail_card.setTranslationX(-1000.f);
                adViewHolder.rl_ad_detail_card.clearAnimation();
                adViewHolder.ll_ad_detail.setTranslationX(0f);
                adViewHolder.ll_ad_detail.clearAnimation();

                adViewHolder.btn_video_ad_action.setSelected(false);

                // The animator is loaded from resources with the application context and targets
                // the detail block. Its listener shows the button, selects it and slides in the
                // card.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(adViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Handler() binds to the looper of the thread running this callback. The
                        // button appears 3000 ms after the intro starts and becomes selected at
                        // 5000 ms. These posts do not depend on detailAnimator, so cancelling it
                        // does not stop them; after release() they do nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adViewHolder != null) {
                                    adViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adViewHolder != null) {
                                    adViewHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the intro ends, the card slides in from -1000 px to 0 over 300 ms.
                        // release() cancels the intro after dropping the holder, which ends it here.
                        if (adViewHolder == null) {
                            return;
                        }
                        adViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        adViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                // Starting the animator fires onAnimationStart, which queues the two delayed
                // button changes; the card appears only at onAnimationEnd.
                detailAnimator.start();
            }
            return;
        }
    }

    @Override
    public void resume() {
        // Only the gdt object is resumed; no other source has a resume call here.
        if (gdtData != null) {
            gdtData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        // Replaces the metadata object. Later reports, getters and the download dialog use the new
        // object, while callbacks that have already run keep what they read.
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        // May be set or replaced at any time, because the dialog callbacks read the field when
        // they fire.
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // Once a listener is stored, further calls return here, so the view and SDK listeners are
        // set up only by the first call that stores one.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;

        // Only onRenderSuccess is forwarded to the listener argument; the adx clicked, show and
        // render-fail callbacks do nothing here. render then asks the ad to draw, which leads to
        // that callback.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            if (ttDrawFeedAd != null) {
                View view = null;
                // Scenes 1, 2 and 3 use the compact layout with the countdown label and the
                // optional slide-in. Every other scene value falls to the full layout with icons,
                // the detail card and the intro animation.
                if (scene == 1 || scene == 2 || scene == 3) {
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);

                        view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                        ttHolder = new TTDrawVideoAdViewHolder(view);
                        // In scene 3 the info container starts hidden and appears only after
                        // exposure, through the slide-in in onAdShow.
                        if (scene == 3) {
                            ttHolder.adInfoContainer.setVisibility(View.GONE);
                        } else {
                            ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                        }

                        ttHolder.video_layout.setVisibility(View.VISIBLE);
                        // The SDK's own view is fetched now but is added to video_layout only
                        // after all listeners are set.
                        View adView = ttDrawFeedAd.getAdView();
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);

                        // The cover image is loaded only when the SDK provides both an image and
                        // its URL; otherwise the thumbnail keeps whatever the layout gives it.
                        if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                        }

                        ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                        // Download-type ads get the download label; every other interaction type
                        // gets the landing label.
                        ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                        // Scene 1 shows the reward text and shows the time label only for a
                        // positive duration. Other scenes hide the label and show the ad title.
                        if (scene == 1) {
                            if (adInfo == null || adInfo.duration <= 0L) {
                                ttHolder.ad_video_time.setVisibility(View.GONE);
                            } else {
                                ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                            }
                            ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                            ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                        }

                        // The whole container is always a click view. The title joins it only for
                        // non-download ads, and the action view is always added. The creative list
                        // stays empty.
                        List<View> clickView = new ArrayList<>();
                        clickView.add(ttHolder.layout_container_ad);
                        List<View> creativeView = new ArrayList<>();

                        if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            clickView.add(ttHolder.layoutTitle);
                        } else {
                            // For download ads the title opens a confirmation dialog, whose
                            // download button performs a click on the registered action view so
                            // the SDK handles the download.
                            ttHolder.layoutTitle.setOnClickListener(v -> {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);

                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }

                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                        !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            });
                        }
                        clickView.add(ttHolder.layoutAction);

                        // Clicks are reported and forwarded only from onAdCreativeClick, and
                        // onAdClicked does nothing.
                        ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                // Exposure reports show and exposure, then preloads the next ad
                                // for the slot. In scene 3 it runs the same delayed slide-in as
                                // the gdt path.
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdTracker.reportShow(adInfo);
                                AdTracker.reportExposure(adInfo);
                                AdManager.getInstance().preloadDrawAdWf(slot);
                                RelativeLayout container = ttHolder != null ? ttHolder.adInfoContainer : null;
                                if (container != null) {
                                    try {
                                        if (scene == 3) {
                                            container.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (container != null) {
                                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                                Animation.RELATIVE_TO_SELF, 0.0f);
                                                        translateAnimation.setDuration(400);
                                                        container.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                container.setVisibility(View.VISIBLE);
                                                                container.startAnimation(translateAnimation);
                                                            }
                                                        }, 500);
                                                    }
                                                }
                                            }, 3000);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                // The click is reported before the listener runs. The listener
                                // receives the clicked view and type 0.
                                AdTracker.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }
                        });
                        ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ttFeedAd) {
                                if (videoListener != null) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (videoListener != null) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                // Reports with the source "tt" and the fixed code 60009, and joins
                                // the error and extra codes as "error:extra". adInfo must be
                                // non-null here.
                                AdTracker.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                                // The start time is taken for play-time reports in every scene.
                                // The countdown below runs only in scene 1 with a positive
                                // duration.
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdStartPlay();
                                }

                                if (scene == 1) {
                                    if (adInfo == null || adInfo.duration <= 0L) {
                                        return;
                                    }

                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    // Each start resets remainTime to the full duration, so
                                    // replaying from the start restarts the label from the top.
                                    remainTime = (long) adInfo.duration;

                                    countDownTimer = new CountDownTimer(remainTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            try {
                                                remainTime = remainTime - 1000;
                                                if (millisUntilFinished < 0) {
                                                    ttHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }

                                            BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                                // Pause reports play time since the last start or resume, then
                                // cancels the countdown while keeping remainTime for resume.
                                AdTracker.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (videoListener != null) {
                                    videoListener.onVideoAdPaused();
                                }
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                                playStartTime = System.currentTimeMillis();
                                if (videoListener != null) {
                                    videoListener.onVideoAdContinuePlay();
                                }

                                if (scene == 1) {
                                    // The countdown that pause cancelled goes on from remainTime.
                                    if (adInfo == null || remainTime <= 0L) {
                                        return;
                                    }

                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    countDownTimer = new CountDownTimer(remainTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            try {
                                                remainTime = remainTime - 1000;
                                                if (millisUntilFinished < 0) {
                                                    ttHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ttHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }

                                            BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (videoListener != null) {
                                    // Progress is forwarded in milliseconds as the SDK provides
                                    // it, with no conversion here.
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                                // Unlike the gdt completion handler, this one does not set the
                                // label to "0s"; the label keeps its last tick.
                                AdTracker.reportVideoComplete(adInfo);
                                if (videoListener != null) {
                                    videoListener.onVideoAdComplete();
                                }
                            }
                        });
                        //设置下载监听
                        if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            // The download listener is set only for download-type ads. Other ads
                            // never report download start or finish.
                            ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                                // Per-listener flags, so each of download start and download
                                // finish is reported at most once, even when the SDK repeats those
                                // callbacks for this ad.
                                private boolean activeReported;
                                private boolean finishedReported;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        AdTracker.reportDownloadStart(adInfo);
                                        activeReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!finishedReported) {
                                        AdTracker.reportDownloadFinish(adInfo);
                                        if (adInfo != null) {
                                            // On the first finish, the ad's report data is also
                                            // sent through AdEventReporter when adInfo is present.
                                            AdEventReporter.report(adInfo.reportData, adInfo);
                                        }
                                        finishedReported = true;
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {

                                }
                            });
                        }

                        // Clearing first keeps the SDK view as the only child of video_layout.
                        ttHolder.video_layout.removeAllViews();
                        ttHolder.video_layout.addView(adView);
                    }
                } else if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    // Full layout: icons, title, description, the logo span, the progress bar
                    // maximum, the close animation and the button text are set, and then the SDK
                    // listeners are registered.
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    adViewHolder = new DrawVideoAdViewHolder(view);

                    adViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    // The icon URL is loaded into both the head icon and the app icon. Without a
                    // URL, both show the SDK's ad logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(adViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(adViewHolder.iv_app_icon);
                    } else {
                        adViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        adViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(adViewHolder.img_thumb);
                    }

                    // The title fills both the nickname and the app name, and the description
                    // fills both description views, so the card and the overlay show the same
                    // text.
                    adViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    adViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    adViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    adViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // The logo drawable is given a 28 × 16 dp size converted to pixels, because an
                    // ImageSpan draws its drawable at the bounds it carries.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                    ImageSpan span = new ImageSpan(drawable);
                    // The span covers characters 1 to 3 of " ad", so the logo replaces "ad" after
                    // a leading space and is appended to the end of the description.
                    SpannableString str = new SpannableString(" ad");
                    str.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    adViewHolder.tv_desc.append(str);

                    adViewHolder.video_layout.removeAllViews();
                    adViewHolder.video_layout.addView(adView);

                    // Converts the duration in seconds to milliseconds for the progress bar
                    // maximum; for example, 15.3 s gives 15300.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    adViewHolder.pb_ad.setMax(duration);

                    // The close button slides the card 1000 px to the left over 300 ms, and its
                    // end listener then brings the detail block back.
                    adViewHolder.iv_close.setOnClickListener(v -> {
                        adViewHolder.rl_ad_detail_card.animate()
                                .translationX(-1000f)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // A ViewPropertyAnimator keeps its listener for later
                                        // animations, so the card's slide-in from render also ends
                                        // here. This check makes only the slide-out to -1000 move
                                        // the detail block back to 0.
                                        if (adViewHolder.rl_ad_detail_card.getTranslationX() == -1000.f) {
                                            adViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                    });
                    // The overlay action text starts selected, while the button is selected only
                    // 5000 ms after the intro starts.
                    adViewHolder.tv_video_ad_action.setSelected(true);
                    // When the SDK's button text equals the view_detail string, " >" is appended
                    // to both action views; otherwise the text is used as it is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        adViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        adViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        adViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        adViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // The container, the button and the overlay action text are click views, and
                    // the creative list stays empty, so clicks reach onAdCreativeClick through the
                    // SDK.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adViewHolder.layout_container_ad);

                    ArrayList<View> creativeViewList = new ArrayList<>();

                    clickViewList.add(adViewHolder.btn_video_ad_action);
                    clickViewList.add(adViewHolder.tv_video_ad_action);

                    ttDrawFeedAd.registerViewForInteraction(adViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            // Exposure here has no scene 3 slide-in, because this layout is used
                            // only outside scenes 1, 2 and 3.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdTracker.reportShow(adInfo);
                            AdTracker.reportExposure(adInfo);
                            AdManager.getInstance().preloadDrawAdWf(slot);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            AdTracker.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }
                    });

                    // This video listener matches the compact one apart from the countdown, which
                    // this layout does not run.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reports with the source "tt" and the fixed code 60009, the same as
                            // the compact layout.
                            AdTracker.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            AdTracker.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            AdTracker.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    //设置下载监听
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        // The download listener is set only for download-type ads, with the same
                        // report-once flags as the compact layout.
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean activeReported;
                            private boolean finishedReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdTracker.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    AdTracker.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdEventReporter.report(adInfo.reportData, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
                // Both tt feed layouts are ready here, so success is reported at once with sizes
                // of 0, which leaves sizing to the caller.
                drawView = view;
                interactionListener.onRenderSuccess(drawView, 0F, 0F);
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtData != null) {
            //处理广点通自渲染广告
            drawView = createGdtView(gdtData);
            interactionListener.onRenderSuccess(drawView, 0F, 0F);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Express ads render asynchronously. The listeners are attached first, and render then
            // leads to onRenderSuccess or onRenderFail, which carry the SDK's sizes.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        // Click and show pass on the SDK's view and type unchanged, and the
                        // tracker reports follow.
                        interactionListener.onAdClick(view, type);
                    }
                    AdTracker.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportExposure(adInfo);
                    // Each express exposure also preloads the next draw ad for this slot.
                    AdManager.getInstance().preloadDrawAdWf(slot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });

            // Express playback forwards every event to the VideoListener and tracks play time, but
            // runs no countdown, since the SDK owns the layout.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Reports with the source "tt" and the fixed code 60009, the same as the feed
                    // paths.
                    AdTracker.reportError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdTracker.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            //设置下载监听
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported;
                    private boolean finishedReported;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdTracker.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishedReported) {
                            AdTracker.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                AdEventReporter.report(adInfo.reportData, adInfo);
                            }
                            finishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // Must follow the listener setup, so the render result reaches onRenderSuccess or
            // onRenderFail.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks reports success before its listener is attached. The width comes from UIUtils in
            // dp and the height from UIUtils.getHeight, both for the current activity, and the
            // view is fetched from the SDK for that activity.
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // The ks interaction listener also carries the video events, so the countdown and
            // play-time logic for ks lives here.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdTracker.reportShow(adInfo);
                    AdTracker.reportExposure(adInfo);
                    AdManager.getInstance().preloadDrawAdWf(slot);
                }

                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdTracker.reportClick(adInfo);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This SDK callback carries no code, so the fixed value 403 is sent as
                        // both arguments and reported as "403:403".
                        videoListener.onVideoError(403, 403);
                    }
                    AdTracker.reportError(adInfo.requestId, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Pause reports play time since the last start or resume and cancels the
                    // countdown, keeping remainTime for resume.
                    AdTracker.reportPlayTime(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Resume continues the scene 1 countdown only when some time is left. After
                    // completion or outside scene 1, remainTime is 0 or less and no timer starts.
                    if (scene == 1) {
                        if (adInfo == null || remainTime <= 0L) {
                            return;
                        }

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    // As in the other paths, only scene 1 with a positive duration starts the
                    // countdown, and remainTime is reset to the full duration each time.
                    if (scene == 1) {
                        if (adInfo == null || adInfo.duration <= 0L) {
                            return;
                        }

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainTime = (long) adInfo.duration;

                        countDownTimer = new CountDownTimer(remainTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainTime = remainTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        countDownTimer.start();
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Stored for the video callbacks. Events that arrive before this call, or after release
        // clears the field, are not passed on.
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        // Returns the source recorded in adInfo, which can differ from the source field returned
        // by getSource. Returns null when adInfo is missing.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
