package com.lannevel.union.sdk.strategy;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * AdStrategy
 */

public interface AdStrategy {

    void onEvent(Object event);

    void requestNext(String id);

    void showAd(String id, String platform);

    void onRewardVideo(List<String> v, UnionRewardVideoAd hAd);

    boolean isFinished();

    boolean onError(int code, String msg);

    void onClose();

    void onSkip(String id);

}
