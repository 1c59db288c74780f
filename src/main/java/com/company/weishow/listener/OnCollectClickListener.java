/*
 * Reports a tap on an item's collect control by its position.
 */
package com.company.weishow.listener;

public interface OnCollectClickListener {
    void onCollectClick(int position);
}
