/*
 * Turns the ad server's JSON reply into NativeBean groups. parseNetworkResponse reads a list of
 * GsData zones and, for each zone, builds a NativeBean keyed by the zone's local id holding one
 * GsNativeAdBean per content entry. Zones without contents are dropped, so the result may be empty
 * but is never null. The uuid set by GsAdLoader is stamped on every ad. onResponse passes the list
 * to ReportUtils.reportNativeList, and errors are ignored.
 */
package com.library.sdk.gs.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.common.http.callback.Callback;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.util.ReportUtils;
import com.library.sdk.gs.GsNativeAdBean;
import com.library.sdk.gs.bean.GsData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The own ad server's answer (a JSON array of {@link GsData}, one per zone) as native ads; each ad answered is
 * reported as a request.
 */
public abstract class NativeAdCallBack extends Callback<List<NativeBean>> {
    /**
     * Set by GsAdLoader.loadAds before the request runs; every ad parsed from the answer copies
     * it.
     */
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public List<NativeBean> parseNetworkResponse(Response response, int id) throws Exception {
        List<GsData> zones = new Gson().fromJson(response.body().string(), new TypeToken<List<GsData>>() {
        }.getType());
        List<NativeBean> beans = new ArrayList<>();
        // Gson yields null for an empty body, which becomes an empty list here.
        if (zones == null) {
            return beans;
        }
        for (GsData zone : zones) {
            NativeBean bean = new NativeBean();
            bean.zoneid = zone.getLocal_id();
            bean.nativeAdBeans = new ArrayList<>();
            if (zone.getContents() != null) {
                for (GsData.ContentsBean content : zone.getContents()) {
                    bean.nativeAdBeans.add(toAd(zone, content));
                }
            }
            // A zone with no contents, or an empty contents array, adds no NativeBean.
            if (!bean.nativeAdBeans.isEmpty()) {
                beans.add(bean);
            }
        }
        return beans;
    }

    private NativeAdBean toAd(GsData zone, GsData.ContentsBean content) {
        GsNativeAdBean ad = new GsNativeAdBean();
        ad.uuid = uuid;
        // Both localid and zoneid take the zone's local_id, so the server's own zone id is not
        // kept on the ad.
        ad.localid = zone.getLocal_id();
        ad.zoneid = zone.getLocal_id();
        ad.imageMode = zone.getStyle();
        ad.at_id = content.getAd_id();
        ad.atType = content.getAd_type();
        ad.at_title = content.getTitle();
        ad.at_description = content.getDescription();
        ad.at_keywords = content.getKeywords();
        ad.at_mark = content.getAdmark();
        ad.at_pgname = content.getPkg_name();
        ad.at_version_no = content.getVersion_no();
        ad.at_version_code = content.getVersion_code();
        ad.at_apk_size = content.getApk_size();
        ad.at_download_url = content.getDownload_url();
        ad.marketUrl = content.getGplink();
        ad.click_effect = content.getClick_effect();
        ad.c_md5 = content.getC_md5();
        ad.load_type = content.getLoad_type();
        // Overwritten only when the answer has a notify value, so a missing one keeps the bean's
        // default.
        if (content.getNotify() != null) {
            ad.notify = content.getNotify();
        }
        ad.setProvider(content.getProvider());
        ad.setData_source(content.getData_source());
        ad.setOptional_click(content.getOptional_click());
        ad.setApi_report(content.getApi_report());
        // As with notify, the bean's own nativeAdPic stays when the answer has no pictures.
        if (content.getAd_pics() != null) {
            ad.nativeAdPic = content.getAd_pics();
        }
        return ad;
    }

    @Override
    public void onResponse(List<NativeBean> beans, int id) {
        ReportUtils.getInstance().reportNativeList(beans);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
