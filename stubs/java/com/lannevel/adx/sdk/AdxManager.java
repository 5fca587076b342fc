/*
 * Stand-in of the adx SDK's manager: answers from the AdSetting that the app handed to AdTool.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.List;

public final class AdxManager {

    private AdSetting adSetting;

    void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    public String getBp() {
        return adSetting == null ? null : adSetting.getData().getBp();
    }

    /** The waterfall entries configured for a slot, in order, or null for an unknown slot. */
    public List<AdSetting.Data.As.Wf.So> getWfList(String slotId) {
        if (adSetting == null) {
            return null;
        }
        for (AdSetting.Data.As as : adSetting.getData().getAs()) {
            if (as.getId().equals(slotId)) {
                return as.getWf().getSo();
            }
        }
        return null;
    }

    /** The unit id of a network for a slot: the si of the slot's waterfall entry of that network. */
    public String getAdUnitId(String slotId, String network) {
        List<AdSetting.Data.As.Wf.So> list = getWfList(slotId);
        if (list != null) {
            for (AdSetting.Data.As.Wf.So so : list) {
                if (so.getId().equals(network)) {
                    return so.getSi();
                }
            }
        }
        return null;
    }
}
