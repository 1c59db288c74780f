/*
 * Carries one native or rewarded-video ad. Its Gson-mapped fields come from the ad server, and it
 * moves between components as a Parcelable. A caller first passes the shown view to onExposure,
 * which stores it and, for data source "gs", reports one show. onClicked then reports one click,
 * and downloadApp uses the stored view's context to start BaseService with this ad.
 * encodeUrlParams URL-encodes query values and is used by BaseService before it fetches a tad
 * download link.
 */
package com.library.sdk.basead;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;
import com.library.common.utils.AppConfig;
import com.library.common.utils.LogUtils;
import com.library.reportmanager.helper.ReportEvent;
import com.library.sdk.basead.bean.ApiReport;
import com.library.sdk.basead.listener.ADLayoutListener;
import com.library.sdk.basead.util.ReportUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 统一的原生和激励视频广告实体类
 *
 */
@SuppressWarnings("serial")
public class NativeAdBean implements Parcelable, Serializable {
    @SerializedName("api_report")
    private ApiReport api_report;//api上报
    public NativeAdPic nativeAdPic;//图片
    public String atType = ""; //广告类型
    public String zoneid;//广告位id
    private String provider;
    @SerializedName("apk_size")
    public String at_apk_size;
    public String at_words;
    public int imageMode;//图片模式，见ImageMode

    public int at_id = 0;
    @SerializedName("title")
    public String at_title = ""; // 标题
    @SerializedName("ad_words")
    public String at_description; //	标语

    @SerializedName("keywords")
    public String at_keywords;
    @SerializedName("click_effect")
    public String click_effect;//	点击推广效果
    @SerializedName("pkg_name")
    public String at_pgname;//	包名
    @SerializedName("version_no")
    public String at_version_no;//	应用版本号
    @SerializedName("version_code")
    public String at_version_code;//	版本号

    public String at_style; //banner展现样式
    @SerializedName("download_url")
    public String at_download_url; // 下载连接
    @SerializedName("notify")
    public String notify = "1";//	通知栏设置
    @SerializedName("description")
    public String description;
    private String optional_click;
    public String uuid;
    public String localid;

    /**
     * These flags limit reportShow and reportClick to one report each. Both are written to the
     * parcel, so a copy keeps them.
     */
    protected boolean isExposure = false;
    protected boolean isClicked = false;
    /**
     * Set by onExposure. While it is null, onClicked only logs and downloadApp does nothing. It is
     * not parceled, so a copy has it null.
     */
    public View view;

    @SerializedName("gplink")
    public String marketUrl;//	跳到应用市场
    @SerializedName("admark")
    public String at_mark;//	广告标识
    public int[] click_position;//点击坐标
    public String clickId = "";
    public String c_md5;//创意md5
    public int load_type = -1; //支持上报加载类型
    /**
     * Defaults to "third"; onExposure reports a show only after this is set to "gs".
     */
    private String data_source = "third";

    /**
     * nativeAdPic starts non-null when built through this constructor.
     */
    public NativeAdBean() {
        nativeAdPic = new NativeAdPic();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or moving a
     * field on one side without the other shifts every later read. api_report and nativeAdPic go
     * through readSerializable. at_words, imageMode, click_position and view are not carried, so
     * they come back as null, 0, null and null.
     */
    protected NativeAdBean(Parcel in) {
        this.provider = in.readString();
        this.optional_click = in.readString();
        this.api_report = (ApiReport) in.readSerializable();
        this.nativeAdPic = (NativeAdPic) in.readSerializable();
        this.data_source = in.readString();
        this.at_apk_size = in.readString();
        atType = in.readString();
        zoneid = in.readString();
        at_id = in.readInt();
        at_title = in.readString();
        at_description = in.readString();
        at_keywords = in.readString();
        click_effect = in.readString();
        at_pgname = in.readString();
        at_version_no = in.readString();
        at_version_code = in.readString();
        at_style = in.readString();
        at_download_url = in.readString();
        uuid = in.readString();
        localid = in.readString();
        description = in.readString();
        notify = in.readString();
        isExposure = in.readByte() != 0;
        isClicked = in.readByte() != 0;
        marketUrl = in.readString();
        at_mark = in.readString();
        clickId = in.readString();
        c_md5 = in.readString();
        load_type = in.readInt();
    }

    public static final Creator<NativeAdBean> CREATOR = new Creator<NativeAdBean>() {
        @Override
        public NativeAdBean createFromParcel(Parcel in) {
            return new NativeAdBean(in);
        }

        @Override
        public NativeAdBean[] newArray(int size) {
            return new NativeAdBean[size];
        }
    };

    /**
     * 对url中各参数值进行编码
     */
    public String encodeUrlParams(String url) throws UnsupportedEncodingException {
        if (!url.contains("?")) {
            return url;
        }
        String params = url.substring(0, url.indexOf("?"));
        String parameters = url.substring(url.indexOf("?") + 1, url.length());
        String[] paramArray = parameters.split("&");
        for (int i = 0; i < paramArray.length; i++) {
            String curParams = paramArray[i];
            if (!curParams.contains("=")) {
                params = params + (i == 0 ? "?" : "&") + curParams;
                continue;
            }
            String name = curParams.substring(0, curParams.indexOf("="));
            String value = curParams.substring(curParams.indexOf("=") + 1, curParams.length());
            if (i == 0) {
                params = params + "?" + name + "=" + URLEncoder.encode(value, "UTF-8");
            } else {
                params = params + "&" + name + "=" + URLEncoder.encode(value, "UTF-8");
            }
        }
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 展示广告图片
     */
    public void displayImage(ImageView iv, String imageUrl) {

    }

    /**
     * 下载广告应用
     */
    public void downloadApp() {
        // Needs the view stored by onExposure; without it, nothing starts. The cast picks
        // Intent.putExtra's Parcelable overload, since the class is also Serializable and the call
        // would otherwise be ambiguous.
        if (view != null) {
            Intent intent = new Intent(view.getContext(), BaseService.class);
            intent.putExtra(AppConfig.KEY_NATIVE_AD, (Parcelable) this);
            view.getContext().startService(intent);
        }
    }

    public ApiReport getApi_report() {
        return api_report;
    }

    public String getData_source() {
        return data_source;
    }

    public boolean getIsClicked() {
        return isClicked;
    }

    public boolean getIsExposure() {
        return isExposure;
    }

    public String getOptional_click() {
        return optional_click;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * 获取当前view
     */
    public View getView() {
        return view;
    }


    /**
     * 广告点击,需先调用onExposure
     */
    public void onClicked(String desc) {
        // A click is reported only once onExposure has stored a view; otherwise a warning is
        // logged and nothing is reported.
        if (view == null) {
            LogUtils.warn("NativeAdBean", "native at do not invork onExposure!");
        } else {
            reportClick();
        }
    }

    /**
     * 广告展现
     */
    public void onExposure(View view, String desc) {
        // Stores the view and description even when view is null. A show is reported only for a
        // non-null view with data source "gs".
        this.view = view;
        this.description = desc;
        if (view != null) {
            if ("gs".equals(data_source)) {
                reportShow();
            }
        }
    }

    /**
     * 广告展现
     */
    public void onExposure(View view, String desc, ADLayoutListener adLayoutListener) {
        // Follows the same steps as the two-argument onExposure.
        this.view = view;
        this.description = desc;
        if (view != null) {
            if ("gs".equals(data_source)) {
                reportShow();
            }
        }

    }

    /**
     * isClicked keeps this to at most one click report per bean.
     */
    protected void reportClick() {
        if (!isClicked) {
            ReportUtils.getInstance().report(ReportEvent.CLICK, "advert_native_click", this);
            isClicked = true;
        }
    }

    /**
     * Same once-only rule as reportClick, through isExposure. setExposure can preset or clear the
     * flag to block or allow a later show report.
     */
    protected void reportShow() {
        if (!isExposure) {
            ReportUtils.getInstance().report(ReportEvent.SHOW, "advert_native_onexposure", this);
            isExposure = true;
        }
    }

    public void setApi_report(ApiReport api_report) {
        this.api_report = api_report;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public void setOptional_click(String optional_click) {
        this.optional_click = optional_click;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "NativeAdBean{" +
                "at_apk_size=" + at_apk_size +
                "view=" + view +
                ", bdNativeAdPic=" + nativeAdPic +
                ", atType='" + atType + '\'' +
                ", zoneid='" + zoneid + '\'' +
                ", at_id='" + at_id + '\'' +
                ", at_title='" + at_title + '\'' +
                ", at_description='" + at_description + '\'' +
                ", at_keywords='" + at_keywords + '\'' +
                ", click_effect='" + click_effect + '\'' +
                ", at_pgname='" + at_pgname + '\'' +
                ", at_version_no='" + at_version_no + '\'' +
                ", at_version_code='" + at_version_code + '\'' +
                ", at_style='" + at_style + '\'' +
                ", at_download_url='" + at_download_url + '\'' +
                ", notify='" + notify + '\'' +
                ", isExposure=" + isExposure +
                ", isClicked=" + isClicked +
                '}';
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; booleans go as single bytes, 1
     * for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provider);
        dest.writeString(optional_click);
        dest.writeSerializable(api_report);
        dest.writeSerializable(nativeAdPic);
        dest.writeString(data_source);
        dest.writeString(at_apk_size);
        dest.writeString(atType);
        dest.writeString(zoneid);
        dest.writeInt(at_id);
        dest.writeString(at_title);
        dest.writeString(at_description);
        dest.writeString(at_keywords);
        dest.writeString(click_effect);
        dest.writeString(at_pgname);
        dest.writeString(at_version_no);
        dest.writeString(at_version_code);
        dest.writeString(at_style);
        dest.writeString(at_download_url);
        dest.writeString(uuid);
        dest.writeString(localid);
        dest.writeString(description);
        dest.writeString(notify);
        dest.writeByte((byte) (isExposure ? 1 : 0));
        dest.writeByte((byte) (isClicked ? 1 : 0));
        dest.writeString(marketUrl);
        dest.writeString(at_mark);
        dest.writeString(clickId);
        dest.writeString(c_md5);
        dest.writeInt(load_type);
    }
}
