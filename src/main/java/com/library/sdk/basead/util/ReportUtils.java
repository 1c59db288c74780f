/*
 * Turns ad requests and ad objects into ReportBean event records and passes them to one shared
 * ReportHelperImpl. For ads of type "api" it also calls the third-party tracking URLs attached to
 * the ad. reportWithApi runs both paths in order: first the record, then the tracking URLs as a
 * task on TaskExecutor. Each tracking list is copied and then cleared, so a later call for the
 * same event on the same bean sends nothing unless that list is refilled. Click URLs get the
 * recorded click coordinates, and every URL gets ${CLICKID} replaced with the bean's click id.
 */
package com.library.sdk.basead.util;

import android.text.TextUtils;

import com.library.common.HttpHelper;
import com.library.common.TaskExecutor;
import com.library.common.utils.CollectionUtils;
import com.library.common.utils.LogUtils;
import com.library.reportmanager.bean.ReportBean;
import com.library.reportmanager.helper.ReportEvent;
import com.library.reportmanager.helper.ReportHelper;
import com.library.reportmanager.helper.ReportHelperImpl;
import com.library.sdk.basead.NativeAdBean;
import com.library.sdk.basead.NativeBean;
import com.library.sdk.basead.RequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报
 */

public class ReportUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ReportUtils instance;
    /**
     * Created when the class loads; all report, batch and local-flush calls go through it.
     */
    private static ReportHelper reporter = new ReportHelperImpl();

    private ReportUtils() {
    }

    /**
     * Builds a request-level record, so there is no ad yet and the ad id is 0. The event code and
     * the current epoch milliseconds are both stored as strings.
     */
    private ReportBean buildReportBean(ReportEvent event, String event_msg, RequestBean bean) {
        ReportBean reportBean = new ReportBean();

        reportBean.setAd_id(0);
        reportBean.setProvider(bean.getSdkType());
        reportBean.setZone_id(bean.getZoneid());
        reportBean.setLocal_id(bean.getLocalZoneId());
        reportBean.setUuid(bean.getUuid());
        reportBean.setEvent(event.getEvent() + "");
        reportBean.setValue(event_msg);
        reportBean.setTime(System.currentTimeMillis() + "");

        return reportBean;
    }

    public static ReportUtils getInstance() {
        if (instance == null) {
            instance = new ReportUtils();
        }
        return instance;
    }

    /**
     * Builds an ad-level record by copying the ad's identity, provider, type and md5 together with
     * the event and the time.
     */
    public ReportBean getReportBean(ReportEvent event, String event_msg, NativeAdBean bean) {
        ReportBean reportBean = new ReportBean();

        reportBean.setAd_id(bean.at_id);
        reportBean.setZone_id(bean.zoneid);
        reportBean.setDescription(bean.description);
        reportBean.setLocal_id(bean.localid);
        reportBean.setClick_effect(bean.click_effect);
        reportBean.setData_source(bean.getData_source());
        reportBean.setProvider(bean.getProvider());
        reportBean.setAd_type(bean.atType);
        reportBean.setUuid(bean.uuid);
        reportBean.setEvent(event.getEvent() + "");
        reportBean.setValue(event_msg);
        reportBean.setTime(System.currentTimeMillis() + "");
        reportBean.setC_md5(bean.c_md5);
        // Load type is copied only for 3 or 4. For example, a bean with load_type 2 leaves the
        // record's default untouched.
        if (bean.load_type == 3 || bean.load_type == 4) {
            reportBean.setLoad_type(bean.load_type);
        }

        return reportBean;
    }

    /**
     * Returns the URL unchanged when it is null or empty, when position is null, or when the array
     * length is neither 4 nor 8. With 8 values, indexes 4–7 fill the relative down and up x/y
     * placeholders.
     */
    public String replaceClickPosition(String url, int[] position) {

        LogUtils.debug("pos", "url : " + url);

        if (!TextUtils.isEmpty(url) && position != null) {
            if (position.length == 4) {
                url = url.replace("", String.valueOf(position[0])).replace("", String.valueOf(position[1]))
                        .replace("", String.valueOf(position[2])).replace("", String.valueOf(position[3]));
            } else if (position.length == 8) {
                url = url.replace("", String.valueOf(position[0])).replace("", String.valueOf(position[1]))
                        .replace("", String.valueOf(position[2])).replace("", String.valueOf(position[3]))
                        .replace("${relative_down _x}", String.valueOf(position[4])).replace("${relative_down _y}", String.valueOf(position[5]))
                        .replace("${relative_up_x}", String.valueOf(position[6])).replace("${relative_up_y}", String.valueOf(position[7]));
            }

            LogUtils.debug("pos", "url : " + url);

        }

        return url;
    }

    /**
     * A null bean is ignored.
     */
    public void report(ReportEvent event, String event_msg, NativeAdBean bean) {
        if (bean != null) {
            ReportBean reportBean = getReportBean(event, event_msg, bean);
            reporter.report(reportBean);
        }
    }

    /**
     * Overload for the request stage, which uses buildReportBean instead of getReportBean.
     */
    public void report(ReportEvent event, String event_msg, RequestBean bean) {
        if (bean != null) {
            ReportBean reportBean = buildReportBean(event, event_msg, bean);
            reporter.report(reportBean);
        }
    }

    /**
     * 批量添加上报数据
     */
    public void report(List<ReportBean> beanList) {
        // Nothing is sent for an empty list.
        if (!CollectionUtils.isEmpty(beanList)) {
            reporter.reportList(beanList);
        }
    }

    /**
     * 通过 api 接口 调用三方数据监测
     */
    public void reportApi(final ReportEvent event, final NativeAdBean bean) {
        // Only beans with api_report set and atType exactly "api" go further; TextUtils.equals
        // also handles a null atType.
        if (bean != null &&
                bean.getApi_report() != null &&
                TextUtils.equals(bean.atType, "api")) {

            // The URL work is handed to TaskExecutor rather than run inside this call.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // URLs are copied here before each source list is cleared, so the requests
                    // below still have their addresses.
                    List<String> urls = new ArrayList<>();

                    try {
                        switch (event) {
                            case SHOW:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_show_url())) {
                                    urls.addAll(bean.getApi_report().getApi_show_url());
                                    bean.getApi_report().getApi_show_url().clear();
                                }
                                break;
                            case CLICK:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_click_url())) {
                                    // With click coordinates, each URL is rewritten first. For
                                    // example, an 8-value position whose index 6 is 120 replaces
                                    // ${relative_up_x} with "120".
                                    if (bean.click_position != null) {
                                        for (String url : bean.getApi_report().getApi_click_url()) {
                                            urls.add(replaceClickPosition(url, bean.click_position));
                                        }
                                    } else {
                                        urls.addAll(bean.getApi_report().getApi_click_url());
                                    }
                                    bean.getApi_report().getApi_click_url().clear();
                                }
                                break;
                            case INSTALL:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_installed_url())) {
                                    urls.addAll(bean.getApi_report().getApi_installed_url());
                                    bean.getApi_report().getApi_installed_url().clear();
                                }
                                break;
                            case DOWNLOADING:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_down_url())) {
                                    urls.addAll(bean.getApi_report().getApi_down_url());
                                    bean.getApi_report().getApi_down_url().clear();
                                }
                                break;
                            case DOWNLOADED:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_downloaded_url())) {
                                    urls.addAll(bean.getApi_report().getApi_downloaded_url());
                                    bean.getApi_report().getApi_downloaded_url().clear();
                                }
                                break;
                            case OPENAPP:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_open_url())) {
                                    urls.addAll(bean.getApi_report().getApi_open_url());
                                    bean.getApi_report().getApi_open_url().clear();
                                }
                                break;
                            case ACTIVE:
                                if (!CollectionUtils.isEmpty(bean.getApi_report().getApi_active_url())) {
                                    urls.addAll(bean.getApi_report().getApi_active_url());
                                    bean.getApi_report().getApi_active_url().clear();
                                }
                                break;
                            // Events without a tracking list, such as REQUEST, send nothing.
                            default:
                                break;
                        }
                        // 执行url
                        for (int i = 0; i < urls.size(); i++) {
                            String url = urls.get(i);
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("${CLICKID}")) {
                                    // 自己的替换
                                    url = url.replace("${CLICKID}", bean.clickId);
                                }
                                // Empty entries are skipped; each remaining URL is requested once,
                                // in list order.
                                HttpHelper.requestUrl(url);
                            }
                        }
                    } catch (Exception e) {
                        // An exception on one URL ends the loop, so later URLs are not requested,
                        // and because the lists were already cleared they are not retried.
                        LogUtils.error(e);
                    }
                }
            });
        }

    }

    /**
     * 上报本地数据
     */
    public void reportLocal() {
        // Delegates the flush of locally held reports to the shared reporter.
        reporter.reportLocal();
    }

    /**
     * 批量相应上报
     */
    public void reportNativeList(List<NativeBean> nativeBeans) {
        // Builds one REQUEST record with value "gs_request" for each non-null ad across all native
        // beans and sends them in one batch. For example, beans holding 2 and 0 ads give one list
        // of 2 records.
        if (!CollectionUtils.isEmpty(nativeBeans)) {
            List<ReportBean> reportBeanList = new ArrayList<>();
            for (NativeBean bean : nativeBeans) {
                List<NativeAdBean> adBeans = bean.nativeAdBeans;
                if (CollectionUtils.isEmpty(adBeans)) {
                    continue;
                }
                for (NativeAdBean adBean : adBeans) {
                    if (adBean != null) {
                        reportBeanList.add(getReportBean(ReportEvent.REQUEST, "gs_request", adBean));
                    }
                }
            }
            report(reportBeanList);
        }
    }

    /**
     * 上报并调用 api
     */
    public void reportWithApi(ReportEvent event, String event_msg, NativeAdBean bean) {
        // The event record is sent first; the tracking URLs follow through reportApi's background
        // task.
        report(event, event_msg, bean);
        reportApi(event, bean);
    }
}
