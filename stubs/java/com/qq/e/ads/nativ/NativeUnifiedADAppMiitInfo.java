/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. The published facts of an app ad's app.
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
