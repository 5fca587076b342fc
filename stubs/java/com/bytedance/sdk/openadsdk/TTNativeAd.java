/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. A native ad: attaching the registered container to a window is its show, a tap on a click
 * view its click and a tap on a creative view its creative click.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import standin.NetworkSide;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);
    }

    private final String title;
    private final String description;
    private final String buttonText;
    private final TTImage icon;
    private final int interactionType;
    private TTAppDownloadListener downloadListener;
    private boolean destroyed;

    public TTNativeAd(String title, String description, String buttonText, TTImage icon, int interactionType) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.icon = icon;
        this.interactionType = interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public TTImage getIcon() {
        return icon;
    }

    /** The network's own logo; this stand-in has none. */
    public Bitmap getAdLogo() {
        return null;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        NetworkSide.onShow(container, () -> {
            if (!destroyed) {
                listener.onAdShow(this);
            }
        });
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdClicked(v, this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdCreativeClick(v, this);
                }
            });
        }
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** The network side: where it sends download events. */
    public TTAppDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void destroy() {
        destroyed = true;
    }
}
