/*
 * Holds one loaded ad's facts as public fields that loaders fill and AdTracker reads for reports,
 * plus one static channel shared by every ad. prepare must run before any report for the channel
 * to appear in it; until then getChannel returns null.
 */
package com.lannevel.union.sdk.info;

import java.util.List;

/**
 * The facts of one loaded ad that the SDK shows and reports.
 */
public class AdInfo {

    /** The channel that reports carry, recorded by prepare. */
    private static String channel;

    public String source;
    public String id;
    public String title;
    /** A string, as the settings give it. */
    public String cpm;
    public String wfSort;
    public String requestId;
    public String appName;
    public String iconUrl;
    public int proType;
    /** How long the ad stays valid, in ms; 0 for the default. */
    public long validTime;
    /** The video's duration in ms; it may have a fraction. */
    public double duration;
    /** The ad's own tracking addresses. */
    public List<String> reportData;

    public static void prepare(String channel) {
        AdInfo.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }
}
