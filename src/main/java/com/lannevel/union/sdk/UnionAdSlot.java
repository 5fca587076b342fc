/*
 * Carries one ad request from the app through a waterfall to a loader. The app fixes the slot id
 * and scene in the constructor; the per-entry fields are written through the setters before each
 * network is asked. Loaders.adInfo copies the unit id, cpm, wf_sort and valid_time into each
 * loaded ad's AdInfo, so they must be set before the load starts.
 */
package com.lannevel.union.sdk;

/**
 * One ad request of the app: its slot and scene, and what the strategies set on it for the
 * network entry being asked.
 */
public class UnionAdSlot {

    private String slotId;
    private int scene;
    private String unitId;
    private String appId;
    /**
     * Defaults to 1; loaders pass it to the network as the number of ads to request.
     */
    private int adCount = 1;
    private String wf_sort;
    private String wf_switch;
    /**
     * Copied into AdInfo.validTime, where 0 stands for the default.
     */
    private long valid_time;
    private String cpm;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
