/*
 * Stand-in of the gdt ad network SDK (com.qq.e): only the members that the union SDK calls. Loads self-rendered ads: answers with the ads that the network side put in for the
 * placement id (see standin.NetworkSide), else with a no-fill error.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.NetworkSide;

public class NativeUnifiedAD {

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The listener is answered before loadData returns, whereas the gdt SDK answers later, after
     * its network request.
     */
    public void loadData(int count) {
        List<NativeUnifiedADData> ads = NetworkSide.take("gdt", posId, count);
        if (ads.isEmpty()) {
            listener.onNoAD(new AdError(NetworkSide.NO_FILL, NetworkSide.NO_FILL_MESSAGE));
        } else {
            listener.onADLoaded(ads);
        }
    }
}
