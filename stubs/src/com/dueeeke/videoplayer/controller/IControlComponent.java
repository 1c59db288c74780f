// Stand-in for the dueeeke video player's IControlComponent (com.dueeeke.videoplayer): a view told of play states.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    View getView();

    void onPlayStateChanged(int playState);
}
