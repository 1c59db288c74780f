/*
 * Holds the fields of one ad report event and turns them into a JSON string with Gson. Callers
 * fill it through the setters, relying on the preset defaults for data source, ad type, ad id,
 * report tag and load type, then call toJSON to get the payload.
 */
package com.library.reportmanager.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Modifier;

public class ReportBean implements Serializable{
    private String event;  //上报标识
    private String provider; //第三方名字
    private String value; //信息
    private String time; //时间
    private String description; //描述信息
    /**
     * The defaults here and below ("third", "sdk", 0, "0", -1) are sent as they are unless a
     * setter replaces them, because Gson writes every non-null field.
     */
    private String data_source="third"; //数据来源
    private String zone_id; // 公司广告位
    /**
     * Gson writes and reads this field under the key location_id rather than local_id, while the
     * getter and setter keep the Java name.
     */
    @SerializedName("location_id")
    private String local_id; // 第三方广告位id
    private String ad_type="sdk"; //默认值 sdk
    private int ad_id=0; //广告服务表ad_id，默认0
    private String uuid;
    private String c_md5; //创意md5
    private String click_effect; //点击行为
    private String reportTag="0"; //上报类型，默认0
    private int load_type = -1; //加载上报类型

    public int getAd_id() {
        return ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getC_md5() {
        return c_md5;
    }

    public String getClick_effect() {
        return click_effect;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDescription() {
        return description;
    }

    public String getEvent() {
        return event;
    }

    public int getLoad_type() {
        return load_type;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getProvider() {
        return provider;
    }

    public String getReportTag() {
        return reportTag;
    }

    public String getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public String getValue() {
        return value;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setC_md5(String c_md5) {
        this.c_md5 = c_md5;
    }

    public void setClick_effect(String click_effect) {
        this.click_effect = click_effect;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLoad_type(int load_type) {
        this.load_type = load_type;
    }

    public void setLocal_id(String local_id) {
        this.local_id = local_id;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    /**
     * Builds a new Gson on each call. Passing Modifier.PUBLIC replaces Gson's default exclusion of
     * static and transient fields, so only public fields are skipped and every private field here
     * is written. Null fields are left out, which is Gson's default. HTML escaping is off, so
     * characters such as < > & = in values stay literal instead of becoming Unicode escapes.
     */
    public String toJSON() {
        return new GsonBuilder().disableHtmlEscaping().excludeFieldsWithModifiers(Modifier.PUBLIC).create().toJson(this);
    }

}
