/*
 * Stand-in of the smb ad network SDK (com.smb.sdk): only its splash load, which the union SDK
 * calls. It answers with the splash view that the network side put in for the unit id (see
 * standin.NetworkSide), else with a no-fill error.
 */
package com.smb.sdk;

import android.view.View;

import java.util.List;

import standin.NetworkSide;

public final class SmbSplashAd {

    public interface SplashListener {
        void onLoad(View splashView);

        void onError(int code, String msg);
    }

    public static void load(String unitId, long timeout, SplashListener listener) {
        List<View> views = NetworkSide.take("smb", unitId, 1);
        if (views.isEmpty()) {
            listener.onError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE);
        } else {
            listener.onLoad(views.get(0));
        }
    }
}
