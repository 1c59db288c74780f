/*
 * Holds the third-party tracking URLs of an API-served ad, one list per event: show, click,
 * download start, download done, install, open and activation. The class has only getters. An
 * event without URLs yields null rather than an empty list, so a null-safe test such as
 * CollectionUtils.isEmpty fits callers.
 */
package com.library.sdk.basead.bean;

import java.io.Serializable;
import java.util.List;

/** An API ad's third-party tracking URLs, one list per event. */
public class ApiReport implements Serializable {
    private List<String> api_show_url;
    private List<String> api_click_url;
    private List<String> api_down_url;
    private List<String> api_downloaded_url;
    private List<String> api_installed_url;
    private List<String> api_open_url;
    private List<String> api_active_url;

    public List<String> getApi_show_url() {
        return api_show_url;
    }

    public List<String> getApi_click_url() {
        return api_click_url;
    }

    public List<String> getApi_down_url() {
        return api_down_url;
    }

    public List<String> getApi_downloaded_url() {
        return api_downloaded_url;
    }

    public List<String> getApi_installed_url() {
        return api_installed_url;
    }

    public List<String> getApi_open_url() {
        return api_open_url;
    }

    public List<String> getApi_active_url() {
        return api_active_url;
    }
}
