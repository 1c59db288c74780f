/*
 * Turns report beans into a JSON array and posts it, with the app id, to the report endpoint
 * through HttpUtils. A send that ends in onError is appended to a JSON array kept in
 * SharedPreferences. reportLocal takes that whole stored array out and sends it as one batch, so
 * the batch is kept again if that send fails too. keep and reportLocal are synchronized on the
 * instance, which serialises their reads and writes of the stored array.
 */
package com.library.reportmanager.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.common.AppEnvironment;
import com.library.common.HttpUtils;
import com.library.common.utils.AppConfig;
import com.library.common.http.callback.StringCallback;
import com.library.reportmanager.bean.ReportBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Sends reports to the ad server ({@link #REPORT_API}, a form with the app id and a JSON array "data"). A batch
 * that does not get through is kept on the device and sent again by {@link #reportLocal()}.
 */
public class ReportHelperImpl implements ReportHelper {
    public static final String REPORT_API = "report_server/report";
    private static final String PREFS = "lib_report";
    private static final String KEY_PENDING = "pending";

    @Override
    public void report(ReportBean bean) {
        reportList(Collections.singletonList(bean));
    }

    @Override
    public void reportList(List<ReportBean> beans) {
        JSONArray data = new JSONArray();
        try {
            // If any bean fails to convert, the whole batch is dropped: nothing is sent and
            // nothing is kept.
            for (ReportBean bean : beans) {
                data.put(new JSONObject(bean.toJSON()));
            }
        } catch (Exception e) {
            return;
        }
        send(data);
    }

    @Override
    public synchronized void reportLocal() {
        SharedPreferences prefs = prefs();
        String pending = prefs.getString(KEY_PENDING, null);
        if (pending == null) {
            return;
        }
        // The stored batch is removed before sending; if the send fails, keep stores it again
        // instead of leaving a second copy behind.
        prefs.edit().remove(KEY_PENDING).apply();
        try {
            send(new JSONArray(pending));
        } catch (Exception e) {
            // a broken store is dropped
        }
    }

    private void send(final JSONArray data) {
        HttpUtils.newRequest(REPORT_API)
                .addParams("app_id", AppConfig.getAppId())
                .addParams("data", data.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any failure, including a non-2xx status, stores this batch for a later
                        // reportLocal; success needs no further step.
                        keep(data);
                    }
                });
    }

    private synchronized void keep(JSONArray data) {
        SharedPreferences prefs = prefs();
        try {
            // Appends to what is already stored; for example, 2 kept items plus a failed batch of
            // 3 gives 5.
            JSONArray pending = new JSONArray(prefs.getString(KEY_PENDING, "[]"));
            for (int i = 0; i < data.length(); i++) {
                pending.put(data.get(i));
            }
            prefs.edit().putString(KEY_PENDING, pending.toString()).apply();
        } catch (Exception e) {
            // If the stored value cannot be parsed, it is replaced by this batch alone.
            prefs.edit().putString(KEY_PENDING, data.toString()).apply();
        }
    }

    private SharedPreferences prefs() {
        return AppEnvironment.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
