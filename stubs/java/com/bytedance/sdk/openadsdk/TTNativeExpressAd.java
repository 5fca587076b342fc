/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. An express ad, laid out by the network: render() reports its view, attaching that view
 * to a window is its show and a tap on it its click; video and download events come from the network
 * side.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.NetworkSide;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final View expressAdView;
    private final int interactionType;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    public TTNativeExpressAd(View expressAdView, int interactionType) {
        this.expressAdView = expressAdView;
        this.interactionType = interactionType;
        expressAdView.setOnClickListener(v -> {
            if (!destroyed && interactionListener != null) {
                interactionListener.onAdClicked(v, interactionType);
            }
        });
        NetworkSide.onShow(expressAdView, () -> {
            if (!destroyed && interactionListener != null) {
                interactionListener.onAdShow(expressAdView, interactionType);
            }
        });
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        // The stand-in plays no video of its own, so there is nothing to interrupt.
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /** The network side: where it sends video events. */
    public ExpressVideoAdListener getVideoAdListener() {
        return videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** The network side: where it sends download events. */
    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Answers at once with the view's current size, which is 0 by 0 until the view is laid out;
     * the real SDK renders the ad itself and reports the result later.
     */
    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (destroyed) {
            interactionListener.onRenderFail(expressAdView, "destroyed", -1);
        } else {
            interactionListener.onRenderSuccess(expressAdView, expressAdView.getWidth(), expressAdView.getHeight());
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
