// Stand-in for the GDT ad SDK: the data of a placeholder native ad (title "Ad", no images).
package com.qq.e.ads.nativ;

import android.view.View;

public class NativeADDataRef {
    public String getTitle() { return "Ad"; }
    public String getDesc() { return "Ad"; }
    public String getIconUrl() { return ""; }
    public String getImgUrl() { return ""; }
    public long getDownloadCount() { return 0; }
    public boolean isAPP() { return false; }
    public void onExposured(View view) { }
    public void onClicked(View view) { }
}
