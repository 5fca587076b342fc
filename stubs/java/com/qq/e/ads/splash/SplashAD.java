/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. Loads a splash ad: answers with the splash view that the network side put in for
 * the placement id (see standin.NetworkSide), else with a no-fill error.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.NetworkSide;

public class SplashAD {

    public interface SplashADListener {
        void onADLoaded(View splashView);

        void onNoAD(AdError error);
    }

    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored here, whereas in the gdt SDK it is the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        List<View> views = NetworkSide.take("gdt", posId, 1);
        if (views.isEmpty()) {
            listener.onNoAD(new AdError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE));
        } else {
            listener.onADLoaded(views.get(0));
        }
    }
}
