/*
 * Receives the countdown's remaining milliseconds on each tick, then a finish call.
 */
package com.company.weishow.listener;

public interface CountDownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
