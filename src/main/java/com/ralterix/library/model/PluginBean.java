/*
 * Serializable holder for one plugin entry, read and written through plain getters and setters.
 * Equality, hashCode and the key from getRcKey all come from code, version and pkg only, so two
 * beans that differ in any other field still compare equal. getDelper is the only getter that
 * changes its field's value, and the timestamp field is filled when the object is built.
 */
package com.ralterix.library.model;

import java.io.Serializable;

public class PluginBean implements Serializable {
  private int code;
  private String delete;
  private int delper;
  private String describe;
  private String down_url;
  private String file_signature;
  private String group_name;
  /**
   * Set at construction, so a bean with no later setInsTime call holds its creation time in epoch
   * milliseconds.
   */
  private Long insTime = System.currentTimeMillis();
  private String md5;
  private String pkg;
  private int plugin_id;
  private int test;
  private int upgrade_type;
  private String version;

  /**
   * Only code, version and pkg are compared, and the classes must match exactly. version and pkg
   * must be non-null on this instance, or this throws NullPointerException.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PluginBean that = (PluginBean) o;

    if (code == that.code && version.equals(that.version) && pkg.equals(that.pkg)) {

      return true;
    }
    return false;
  }

  public int getCode() {
    return code;
  }

  public String getDelete() {
    return delete;
  }

  public int getDelper() {
    // Returns the stored value times 3600, not the raw field: setDelper(2) makes this return 7200.
    // Stored values above 596523 overflow int.
    return delper * 60 * 60;
  }

  public String getDescribe() {
    return describe;
  }

  public String getDown_url() {
    return down_url;
  }

  public String getFile_signature() {
    return file_signature;
  }

  public String getGroup_name() {
    return group_name;
  }

  public Long getInsTime() {
    return insTime;
  }

  public String getMd5() {
    return md5;
  }

  public String getPkg() {
    return pkg;
  }

  public int getPlugin_id() {
    return plugin_id;
  }

  public String getRcKey() {
    // Plain concatenation with no separator: pkg "a.b", version "1.2" and code 3 give "a.b1.23",
    // and a null pkg or version appears as the text null.
    return pkg + version + code;
  }

  public int getTest() {

    return test;
  }

  public int getUpgrade_type() {
    return upgrade_type;
  }

  public String getVersion() {
    return version;
  }

  @Override public int hashCode() {
    // Uses the same three fields as equals, which keeps the equals and hashCode contract; it also
    // needs non-null version and pkg.
    int result = code;
    result = 31 * result + version.hashCode();
    result = 31 * result + pkg.hashCode();
    return result;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setDelete(String delete) {
    this.delete = delete;
  }

  public void setDelper(int delper) {
    // Stores the raw value; the scaling happens only in getDelper.
    this.delper = delper;
  }

  public void setDescribe(String describe) {
    this.describe = describe;
  }

  public void setDown_url(String down_url) {
    this.down_url = down_url;
  }

  public void setFile_signature(String file_signature) {
    this.file_signature = file_signature;
  }

  public void setGroup_name(String group_name) {
    this.group_name = group_name;
  }

  public void setInsTime(Long insTime) {
    this.insTime = insTime;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setPkg(String pkg) {
    this.pkg = pkg;
  }

  public void setPlugin_id(int plugin_id) {
    this.plugin_id = plugin_id;
  }

  public void setTest(int test) {
    this.test = test;
  }

  public void setUpgrade_type(int upgrade_type) {
    this.upgrade_type = upgrade_type;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
