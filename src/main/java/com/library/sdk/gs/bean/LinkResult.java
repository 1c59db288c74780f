/*
 * A Serializable holder for an offer's ad id and its market URL, both plain strings set through
 * the two setters.
 */
package com.library.sdk.gs.bean;

import java.io.Serializable;

/** An offer's market link. */
public class LinkResult implements Serializable {
    private String ad_id;
    private String maket_url;

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setMaket_url(String maket_url) {
        this.maket_url = maket_url;
    }
}
