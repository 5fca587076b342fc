/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. A self-rendered ad: attaching the bound container to a window is its exposure,
 * a tap on a click or creative view its click; video events and app status changes come from the
 * network side.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.NetworkSide;

public class NativeUnifiedADData {

    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final int adPatternType;
    private final int videoDuration;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private int appStatus;
    private int progress;
    private boolean destroyed;

    /**
     * @param adPatternType 2 for a video ad
     * @param videoDuration in ms
     */
    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, int adPatternType, int videoDuration,
                               NativeUnifiedADAppMiitInfo appMiitInfo) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.videoDuration = videoDuration;
        this.appMiitInfo = appMiitInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /** The network side: the app's download status changed. */
    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (!destroyed && eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        NetworkSide.onShow(container, () -> {
            if (!destroyed && eventListener != null) {
                eventListener.onADExposed();
            }
        });
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (!destroyed && eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    /**
     * The media view and video option go unused here, so no video plays, whereas the gdt SDK plays
     * the ad's video inside the given media view; video events reach the listener only from the
     * network side.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** The network side: where it sends video events. */
    public NativeADMediaListener getMediaListener() {
        return mediaListener;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Resumes the bound video after the app's pause. */
    public void resume() {
        // This only tells the media listener of a resume, since no video plays here, whereas the
        // gdt SDK resumes playback in the media view.
        if (!destroyed && mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
        mediaListener = null;
    }
}
