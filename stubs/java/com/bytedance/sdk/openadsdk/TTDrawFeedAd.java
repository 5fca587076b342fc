/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. A draw (full screen, vertical) feed ad.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTDrawFeedAd extends TTFeedAd {

    public TTDrawFeedAd(String title, String description, String buttonText, TTImage icon, int interactionType,
                        double videoDuration, View adView, TTImage videoCoverImage) {
        super(title, description, buttonText, icon, interactionType, videoDuration, adView, videoCoverImage);
    }

    /** Whether a tap on the video pauses it. */
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        // The stand-in plays no video of its own, so there is nothing to interrupt.
    }
}
