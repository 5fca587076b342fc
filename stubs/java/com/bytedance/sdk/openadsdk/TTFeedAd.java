/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. A feed ad with a video: the network side sends video events to its listener.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private final double videoDuration;
    private final View adView;
    private final TTImage videoCoverImage;
    private VideoAdListener videoAdListener;

    public TTFeedAd(String title, String description, String buttonText, TTImage icon, int interactionType,
                    double videoDuration, View adView, TTImage videoCoverImage) {
        super(title, description, buttonText, icon, interactionType);
        this.videoDuration = videoDuration;
        this.adView = adView;
        this.videoCoverImage = videoCoverImage;
    }

    /** In seconds. */
    public double getVideoDuration() {
        return videoDuration;
    }

    public View getAdView() {
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /**
     * This stub plays no video, so only a test calls this listener; the real SDK calls it from its
     * own player.
     */
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /** The network side: where it sends video events. */
    public VideoAdListener getVideoAdListener() {
        return videoAdListener;
    }
}
