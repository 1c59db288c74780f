// Stand-in for the dueeeke video player's BaseVideoController (com.dueeeke.videoplayer): hands the player's play state
// to the control components added to it.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {

    private final Map<IControlComponent, Boolean> components = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * A private component stays where it is in the layout (it is not added to the controller's views) and is dropped
     * by {@link #removeAllPrivateComponents()}.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (!isPrivate) {
            View view = component.getView();
            if (view != null) {
                addView(view);
            }
        }
    }

    public void removeAllPrivateComponents() {
        components.values().removeIf(Boolean::booleanValue);
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : components.keySet().toArray(new IControlComponent[0])) {
            component.onPlayStateChanged(playState);
        }
    }
}
