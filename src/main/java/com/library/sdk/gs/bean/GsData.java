/*
 * Holds one ad location as parsed from JSON with Gson: its name, id, type and style, plus a list
 * of ContentsBean entries that each describe one ad, with its package, links, texts, click
 * behaviour, pictures and report data. Apart from local_id, each field is read from the JSON key
 * that matches its own name. Both types only carry data and have no logic beyond getters and
 * setters.
 */
package com.library.sdk.gs.bean;

import com.google.gson.annotations.SerializedName;
import com.library.sdk.basead.NativeAdPic;
import com.library.sdk.basead.bean.ApiReport;

import java.util.List;

public class GsData {

    private String local_name;
    /**
     * SerializedName makes Gson read and write this field under location_id, so JSON that has a
     * local_id key leaves it null.
     */
    @SerializedName("location_id")
    private String local_id;
    private String type;
    /**
     * An int, so it is 0 when the JSON has no style key.
     */
    private int style;
    /**
     * Null when the JSON has no contents key; getContents then returns null, not an empty list.
     */
    private List<ContentsBean> contents;

    public List<ContentsBean> getContents() {
        return contents;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getLocal_name() {
        return local_name;
    }

    public int getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getContents.
     */
    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static nested, so Gson can build it through its implicit no-argument constructor; the field
     * initializers below then supply values for keys the JSON leaves out.
     */
    public static class ContentsBean{

        private String pkg_name;
        private String gplink;
        private String keywords;
        private String admark;
        private String version_no;
        private String version_code;
        private String c_md5;
        private String description;
        private String click_effect;
        /**
         * ad_type, data_source and load_type keep these initial values when the JSON lacks their
         * keys; an explicit JSON null replaces the String ones with null, while load_type, being
         * primitive, keeps -1.
         */
        private String ad_type="";
        private String optional_click;
        private String apk_size;
        private String download_url;
        private String title;
        private String provider;
        /**
         * Stays "third" unless the JSON gives another value.
         */
        private String data_source="third";
        /**
         * Stays -1 when the key is absent, unlike ad_id, which falls back to 0.
         */
        private int load_type=-1;
        private String notify;
        /**
         * Nested objects that Gson fills as ApiReport and NativeAdPic, so their JSON must match
         * the fields of those classes.
         */
        private ApiReport api_report;
        private NativeAdPic ad_pics;
        /**
         * Parsed as an int; a JSON string that is not a number makes Gson fail the whole parse,
         * not just this field.
         */
        private int ad_id;//广告ID

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public String getPkg_name() {
            return pkg_name;
        }

        public String getGplink() {
            return gplink;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getAdmark() {
            return admark;
        }

        public String getVersion_no() {
            return version_no;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getC_md5() {
            return c_md5;
        }

        public String getDescription() {
            return description;
        }

        public String getClick_effect() {
            return click_effect;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getOptional_click() {
            return optional_click;
        }

        public String getApk_size() {
            return apk_size;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getTitle() {
            return title;
        }

        public String getProvider() {
            return provider;
        }

        public String getData_source() {
            return data_source;
        }

        public int getLoad_type() {
            return load_type;
        }

        public String getNotify() {
            return notify;
        }

        public ApiReport getApi_report() {
            return api_report;
        }

        public NativeAdPic getAd_pics() {
            return ad_pics;
        }

        public void setPkg_name(String pkg_name) {
            this.pkg_name = pkg_name;
        }

        public void setGplink(String gplink) {
            this.gplink = gplink;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setAdmark(String admark) {
            this.admark = admark;
        }

        public void setVersion_no(String version_no) {
            this.version_no = version_no;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setC_md5(String c_md5) {
            this.c_md5 = c_md5;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setClick_effect(String click_effect) {
            this.click_effect = click_effect;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setOptional_click(String optional_click) {
            this.optional_click = optional_click;
        }

        public void setApk_size(String apk_size) {
            this.apk_size = apk_size;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setLoad_type(int load_type) {
            this.load_type = load_type;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public void setApi_report(ApiReport api_report) {
            this.api_report = api_report;
        }

        public void setAd_pics(NativeAdPic ad_pics) {
            this.ad_pics = ad_pics;
        }
    }
}
