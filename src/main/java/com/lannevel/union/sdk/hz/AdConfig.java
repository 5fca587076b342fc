/*
 * Two static strings shared by the whole process; each holds the last value written to it.
 */
package com.lannevel.union.sdk.hz;

/**
 * The values that Ak hands to the native library: the bp list from the adx settings and the
 * channel.
 */
public class AdConfig {

    public static String list;

    public static String mCpk;
}
