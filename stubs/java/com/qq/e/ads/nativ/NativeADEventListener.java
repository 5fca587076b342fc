/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. Events of a bound ad.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
