/*
 * The common face of a draw video ad from any network, with the listeners an app sets on it and
 * the callback that a load ends with. A loader builds the ads and passes them as one list to
 * UnionDrawVideoAdListener.onDrawVideoAdLoad, or onError is reached when nothing more can be
 * tried. The app then attaches interaction, video and item-click listeners before placing
 * getDrawView on screen.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.info.AdInfo;

import java.util.List;

/**
 * One loaded draw video ad, whatever network filled it.
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    /**
     * The view the app puts on screen; the example attaches it to an activity and taps the action
     * view found inside it.
     */
    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * Taps on the title of an app ad, and the answer to the download confirm dialog they open.
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    interface UnionDrawVideoAdListener {
        /**
         * Gets all ads of one network's load together, so the list can hold more than one when the
         * slot's adCount is above 1.
         */
        void onDrawVideoAdLoad(List<UnionDrawVideoAd> ads);

        /**
         * Reached through Loaders.drawFailed only when there is no strategy or it is finished,
         * with the last network's code and message.
         */
        void onError(int code, String message);
    }
}
