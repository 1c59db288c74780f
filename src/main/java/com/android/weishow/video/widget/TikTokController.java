package com.android.weishow.video.widget;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The feed player's controller: no controls of its own, it tells the current page's {@link TikTokView} the play
 * state.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
