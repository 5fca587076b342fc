/*
 * Stand-in of the ks ad network SDK (com.kwad.sdk.api): only the members that the union SDK calls.
 * Loads: answers with the ads or splash view that the network side put in for the position id
 * (see standin.NetworkSide), else with a no-fill error.
 */
package com.kwad.sdk.api;

import android.view.View;

import java.util.List;

import standin.NetworkSide;

public class KsLoadManager {

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(View splashView);
    }

    /**
     * Calls the listener before returning, whereas the real SDK loads over the network and answers
     * later.
     */
    public void loadDrawAd(String posId, int count, DrawAdListener listener) {
        List<KsDrawAd> ads = NetworkSide.take("ks", posId, count);
        if (ads.isEmpty()) {
            listener.onError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE);
        } else {
            listener.onDrawAdLoad(ads);
        }
    }

    public void loadSplashScreenAd(String posId, SplashScreenAdListener listener) {
        List<View> views = NetworkSide.take("ks", posId, 1);
        if (views.isEmpty()) {
            listener.onError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE);
        } else {
            listener.onSplashScreenAdLoad(views.get(0));
        }
    }
}
