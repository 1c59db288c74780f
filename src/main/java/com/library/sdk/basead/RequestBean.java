/*
 * Carries one ad request from AdSdk.clientZone to the Asmob implementation. It holds the app zone
 * id, the platform app id and zone id taken from the first configured platform, and that
 * platform's provider name. For configured zones it also holds the full platform list and the lock
 * flag.
 */
package com.library.sdk.basead;

import com.library.sdk.basead.bean.ZoneData;

import java.util.List;

/** One ad request: the app's own zone id and the platform's app id and zone id that serve it. */
public class RequestBean {
    private String appid;
    private String zoneid;
    private String localZoneId;
    private String sdkType;
    private String uuid;
    /**
     * The number of ads asked for; it starts at 1, and no setter is shown for it.
     */
    private int count = 1;
    /**
     * Copied from the zone config's is_lock; it stays 0 for a zone without config.
     */
    private int isLock;
    /**
     * Public, and also set through setZoneIds; it stays null for zones served without config.
     */
    public List<ZoneData> zoneDataList;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getLocalZoneId() {
        return localZoneId;
    }

    public void setLocalZoneId(String localZoneId) {
        this.localZoneId = localZoneId;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getUuid() {
        return uuid;
    }

    public int getCount() {
        return count;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setZoneIds(List<ZoneData> zoneIds) {
        this.zoneDataList = zoneIds;
    }
}
