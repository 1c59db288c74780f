/*
 * Entry point of the ad library. init stores the context and app id, loads the kept zone config,
 * requests a fresh one and resends stored reports. clientZone builds a RequestBean for an app zone
 * id and picks the Asmob subclass from the first platform in that zone's config. The whole
 * platform list and the lock flag travel with the request.
 */
package com.library.sdk;

import android.content.Context;

import com.library.common.AppEnvironment;
import com.library.common.utils.AppConfig;
import com.library.common.utils.CollectionUtils;
import com.library.sdk.basead.Asmob;
import com.library.sdk.basead.RequestBean;
import com.library.sdk.basead.bean.ZoneData;
import com.library.sdk.basead.config.AdConfigManager;
import com.library.sdk.basead.config.PlatFormType;
import com.library.sdk.basead.util.ReportUtils;
import com.library.sdk.bd.AsmobBaidu;
import com.library.sdk.gdt.AsmobGdt;
import com.library.sdk.gs.AsmobGs;
import com.library.sdk.toutiao.AsmobToutiao;

import java.util.Locale;

/**
 * The ad library's entry: {@link #init} once with the app's id, then {@link #clientZone} per request. A zone is served
 * by the first platform its config names (the others falling back to the own ad server); a zone without config by the
 * own ad server.
 */
public class AdSdk {

    public static void init(Context context, String appId) {
        // The context must be set first, because the config manager and the report sender reach
        // SharedPreferences through AppEnvironment.
        AppEnvironment.getInstance().init(context);
        AppConfig.setAppId(appId);
        // The server fetch is asynchronous: getZone sees the kept config at once and sees the
        // server's config only after its answer arrives.
        AdConfigManager.getInstance().update();
        ReportUtils.getInstance().reportLocal();
    }

    public static Asmob clientZone(String localZoneId) {
        RequestBean request = new RequestBean();
        request.setLocalZoneId(localZoneId);
        AdConfigManager.Zone zone = AdConfigManager.getInstance().getZone(localZoneId);
        // With no config or an empty platform list, the app's own id and the zone id itself go to
        // GS.
        if (zone == null || CollectionUtils.isEmpty(zone.platforms)) {
            request.setAppid(AppConfig.getAppId());
            request.setZoneid(localZoneId);
            request.setSdkType(PlatFormType.GS.getName());
            return new AsmobGs(request);
        }
        ZoneData first = zone.platforms.get(0);
        request.setZoneIds(zone.platforms);
        request.setIsLock(zone.is_lock);
        request.setAppid(first.getApp_id());
        request.setZoneid(first.getZone_id());
        request.setSdkType(first.getAdprovid());
        // Any provider name that platform() cannot match also ends in GS; for example, "gdt" maps
        // to GDT and "xyz" maps to GS.
        switch (platform(first.getAdprovid())) {
            case BAIDU:
                return new AsmobBaidu(request);
            case GDT:
                return new AsmobGdt(request);
            case TOUTIAO:
                return new AsmobToutiao(request);
            default:
                return new AsmobGs(request);
        }
    }

    private static PlatFormType platform(String provider) {
        try {
            // Upper-casing with a fixed locale keeps the match independent of the device language;
            // a null provider throws here and so also yields GS.
            return PlatFormType.valueOf(provider.toUpperCase(Locale.US));
        } catch (Exception e) {
            return PlatFormType.GS;
        }
    }
}
