/*
 * Holds the SDK's process-wide setup in one eagerly created instance: the application context, a
 * copy of the network-to-app-id map and the report address. Loaders read the context and AdTracker
 * reads the address, so init must run before any load or report.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's set-up, made once by the app: its context, the app id of each network and the
 * address that reports go to.
 */
public final class AdUnionTool {

    private static final AdUnionTool AD_TOOL = new AdUnionTool();

    private Context context;
    private Map<String, String> appIds = new HashMap<>();
    private String reportUrl;

    public static AdUnionTool getAdTool() {
        return AD_TOOL;
    }

    public void init(Context context, Map<String, String> appIds, String reportUrl) {
        this.context = context.getApplicationContext();
        // Copied, so later changes to the caller's map are not seen; a network missing from the
        // map gives null from getAppId.
        this.appIds = new HashMap<>(appIds);
        this.reportUrl = reportUrl;
        UnionActivityUtils.getInstance().init((Application) this.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
