/*
 * Stand-in of the ks ad network SDK (com.kwad.sdk.api): only the members that the union SDK calls.
 * A draw ad around the network's view: attaching that view to a window is its show, a tap on
 * it its click; video events come from the network side.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.NetworkSide;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final View drawView;
    private AdInteractionListener listener;

    public KsDrawAd(View drawView) {
        this.drawView = drawView;
        drawView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        NetworkSide.onShow(drawView, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public View getDrawView(Context context) {
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The network side: where it sends video events. */
    public AdInteractionListener getAdInteractionListener() {
        return listener;
    }
}
