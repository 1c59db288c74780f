package com.library.reportmanager.helper;

import com.library.reportmanager.bean.ReportBean;

import java.util.List;

public interface ReportHelper {
    void report(ReportBean bean);

    void reportList(List<ReportBean> beans);

    /** Sends the reports kept on the device because an earlier send failed. */
    void reportLocal();
}
