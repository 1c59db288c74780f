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
    private String uuid;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public List<NativeBean> parseNetworkResponse(Response response, int id) throws Exception {
        List<GsData> zones = new Gson().fromJson(response.body().string(), new TypeToken<List<GsData>>() {
        }.getType());
        List<NativeBean> beans = new ArrayList<>();
        if (zones == null) {
            return beans;
        }
        for (GsData zone : zones) {
            NativeBean bean = new NativeBean();
            bean.zoneid = zone.getLocal_id();
            bean.nativeAdBeens = new ArrayList<>();
            if (zone.getContents() != null) {
                for (GsData.ContentsBean c : zone.getContents()) {
                    bean.nativeAdBeens.add(toAd(zone, c));
                }
            }
            if (!bean.nativeAdBeens.isEmpty()) {
                beans.add(bean);
            }
        }
        return beans;
    }

    private NativeAdBean toAd(GsData zone, GsData.ContentsBean c) {
        GsNativeAdBean ad = new GsNativeAdBean();
        ad.uuid = uuid;
        ad.localid = zone.getLocal_id();
        ad.zoneid = zone.getLocal_id();
        ad.imageMode = zone.getStyle();
        ad.at_id = c.getAd_id();
        ad.atType = c.getAd_type();
        ad.at_title = c.getTitle();
        ad.at_description = c.getDescription();
        ad.at_keywords = c.getKeywords();
        ad.at_mark = c.getAdmark();
        ad.at_pgname = c.getPkg_name();
        ad.at_version_no = c.getVersion_no();
        ad.at_version_code = c.getVersion_code();
        ad.at_apk_size = c.getApk_size();
        ad.at_download_url = c.getDownload_url();
        ad.marketUrl = c.getGplink();
        ad.click_effect = c.getClick_effect();
        ad.c_md5 = c.getC_md5();
        ad.load_type = c.getLoad_type();
        if (c.getNotify() != null) {
            ad.notify = c.getNotify();
        }
        ad.setProvider(c.getProvider());
        ad.setData_source(c.getData_source());
        ad.setOptional_click(c.getOptional_click());
        ad.setApi_report(c.getApi_report());
        if (c.getAd_pics() != null) {
            ad.nativeAdPic = c.getAd_pics();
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
