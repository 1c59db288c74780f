/*
 * Passes the countdown's ticks and its finish on to a listener that can be set or replaced at any
 * time. While no listener is set, both callbacks do nothing.
 */
package com.company.weishow.views;

import android.os.CountDownTimer;

import com.company.weishow.listener.CountDownListener;

/** A CountDownTimer that reports to a CountDownListener. */
public class AdCountDownTimer extends CountDownTimer {
    private CountDownListener listener;

    public AdCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            // millisUntilFinished is passed on unchanged, so the listener must turn it into any
            // seconds it shows.
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
