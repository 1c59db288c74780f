/*
 * Describes an available update: version text, download url, an md5 string, content text, and int
 * flags and ids; toString prints every field.
 */
package com.company.weishow.beans;

import java.io.Serializable;

/**
 * 更新信息
 */
public class UpdateInfo implements Serializable {

    /**
     * autoInstallAble and popAble are ints rather than booleans, so callers decide which values
     * count as enabled.
     */
    public int autoInstallAble;
    public int code;
    public String content;
    public String down_url;
    public String md5;
    public int popAble;
    public int upgrade_id;
    public String version;

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "autoInstallAble=" + autoInstallAble +
                ", code=" + code +
                ", content='" + content + '\'' +
                ", down_url='" + down_url + '\'' +
                ", md5='" + md5 + '\'' +
                ", popAble=" + popAble +
                ", upgrade_id=" + upgrade_id +
                ", version='" + version + '\'' +
                '}';
    }
}
