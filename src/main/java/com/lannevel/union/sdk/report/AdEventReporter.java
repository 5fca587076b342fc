/*
 * Sends each of an ad's own tracking addresses through AdTracker.send, one GET per address on
 * AdTracker's background thread; a null list sends nothing.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.track.AdTracker;

import java.util.List;

/**
 * Sends an ad's own tracking addresses.
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    /** An HTTP GET to each address in reportData, off the main thread. */
    public static void report(List<String> reportData, AdInfo adInfo) {
        if (reportData == null) {
            return;
        }
        for (String url : reportData) {
            AdTracker.send(url);
        }
    }
}
