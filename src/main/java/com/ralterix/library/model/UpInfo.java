/*
 * Serializable holder for an upgrade response: app-level version, code, download and checksum
 * fields, plus an optional hotfix and a list of PluginBean entries. Field names follow the JSON
 * keys for Gson, except that the key "hot" fills the hotfix field. The class carries a CacheKey
 * annotation with key "upgrade_info". Every accessor reads or writes its field unchanged.
 */
package com.ralterix.library.model;

import com.google.gson.annotations.SerializedName;
import com.ralterix.library.core.CacheKey;

import java.io.Serializable;
import java.util.List;

@CacheKey(key = "upgrade_info")
public class UpInfo implements Serializable {
  private String action;
  private int autoInstallAble;
  private int check_interval;
  /**
   * Primitive int, so it reads 0 when neither set nor present in the input, while the String
   * fields read null.
   */
  private int code;
  private String content;
  private String down_url;
  /**
   * Starts as "default" and keeps that value unless setGroup_name or deserialization assigns
   * another one.
   */
  private String group_name = "default";
  /**
   * Gson fills this from the JSON key "hot", not "hotfix"; it stays null when that key is absent.
   */
  @SerializedName("hot") private HotfixBean hotfix;
  private String md5;
  private String pkg;
  /**
   * Null until set; getPlugin returns this same list reference, so changes made through it alter
   * this object.
   */
  private List<PluginBean> plugin;
  private int popAble;
  private String project;
  private int test;
  private int upgrade_id;
  private int useAble;
  private String version;

  public String getAction() {
    return action;
  }

  public int getAutoInstallAble() {
    return autoInstallAble;
  }

  public int getCheck_interval() {
    return check_interval;
  }

  public int getCode() {
    return code;
  }

  public String getContent() {
    return content;
  }

  public String getDown_url() {
    return down_url;
  }

  public String getGroup_name() {
    return group_name;
  }

  public HotfixBean getHotfix() {
    return hotfix;
  }

  public String getMd5() {
    return md5;
  }

  public String getPkg() {
    return pkg;
  }

  public List<PluginBean> getPlugin() {
    return plugin;
  }

  public int getPopAble() {
    return popAble;
  }

  public String getProject() {
    return project;
  }

  public int getTest() {
    return test;
  }

  public int getUpgrade_id() {
    return upgrade_id;
  }

  public int getUseAble() {
    return useAble;
  }

  public String getVersion() {
    return version;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setAutoInstallAble(int autoInstallAble) {
    this.autoInstallAble = autoInstallAble;
  }

  public void setCheck_interval(int check_interval) {
    this.check_interval = check_interval;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setDown_url(String down_url) {
    this.down_url = down_url;
  }

  public void setGroup_name(String group_name) {
    this.group_name = group_name;
  }

  public void setHotfix(HotfixBean hotfix) {
    this.hotfix = hotfix;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setPkg(String pkg) {
    this.pkg = pkg;
  }

  public void setPlugin(List<PluginBean> plugin) {
    // Keeps the caller's list reference rather than a copy, so later edits to that list show
    // through getPlugin.
    this.plugin = plugin;
  }

  public void setPopAble(int popAble) {
    this.popAble = popAble;
  }

  public void setProject(String project) {
    this.project = project;
  }

  public void setTest(int test) {
    this.test = test;
  }

  public void setUpgrade_id(int upgrade_id) {
    this.upgrade_id = upgrade_id;
  }

  public void setUseAble(int useAble) {
    this.useAble = useAble;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
