// Stand-in for the GDT ad SDK: the data of a placeholder native ad (title "Ad", no images).
package com.qq.e.ads.nativ;

public class NativeADDataRef {
    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getIconUrl() { return ""; }
    public String getImgUrl() { return ""; }
    public long getDownloadCount() { return 0; }
    public boolean isAPP() { return false; }
    public void onExposured(android.view.View view) { }
    public void onClicked(android.view.View view) { }
}
