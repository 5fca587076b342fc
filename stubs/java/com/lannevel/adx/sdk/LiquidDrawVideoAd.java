/*
 * Stand-in of the adx SDK's draw video ad: the adx side builds it around its view. render() reports
 * the view as rendered, attaching the view to a window is its show and a tap on it its click.
 */
package com.lannevel.adx.sdk;

import android.view.View;

import standin.NetworkSide;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;
    private boolean playing;

    public LiquidDrawVideoAd(String id, String title, double duration, View view) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = view;
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        NetworkSide.onShow(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        if (view != null && listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public void startVideo() {
        playing = view != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
        listener = null;
        view = null;
    }
}
