/*
 * Stand-in of the tt ad network SDK (com.bytedance.sdk.openadsdk): only the members that the union
 * SDK calls. Loads: answers with the ads that the network side put in for the code id (see
 * standin.NetworkSide), else with a no-fill error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.NetworkSide;

public class TTAdNative {

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);
    }

    public TTAdNative(Context context) {
    }

    /**
     * Calls the listener before returning, whereas the real SDK loads over the network and answers
     * later.
     */
    public void loadDrawFeedAd(String codeId, int count, DrawFeedAdListener listener) {
        List<TTDrawFeedAd> ads = NetworkSide.take("tt", codeId, count);
        if (ads.isEmpty()) {
            listener.onError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE);
        } else {
            listener.onDrawFeedAdLoad(ads);
        }
    }

    /**
     * The timeout is ignored in this stub.
     */
    public void loadSplashAd(String codeId, SplashAdListener listener, int timeout) {
        List<View> views = NetworkSide.take("tt", codeId, 1);
        if (views.isEmpty()) {
            listener.onError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE);
        } else {
            listener.onSplashAdLoad(views.get(0));
        }
    }
}
