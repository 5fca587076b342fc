/*
 * Wraps the view that a network's splash load gave, so each loader returns it as a lambda over
 * that view.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * One loaded splash ad: the view that its network gave.
 */
public interface UnionSplashAd {

    View getSplashView();

    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
