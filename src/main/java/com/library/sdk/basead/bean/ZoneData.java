package com.library.sdk.basead.bean;

/** One platform's slot behind an app zone: the platform, its app id and its zone (code) id. */
public class ZoneData {
    private String adprovid;
    private String local_id;
    private String app_id;
    private String zone_id;

    public String getAdprovid() {
        return adprovid;
    }

    public void setAdprovid(String adprovid) {
        this.adprovid = adprovid;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getZone_id() {
        return zone_id;
    }
}
