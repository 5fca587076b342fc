package com.lannevel.union.sdk;

/**
 * A loaded reward video ad.
 */
public interface UnionRewardVideoAd {
}
