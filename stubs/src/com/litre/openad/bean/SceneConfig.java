// Stand-in for the openad config beans (com.litre.openad.bean): a scene's strategies, tried in order.
package com.litre.openad.bean;

import java.util.ArrayList;
import java.util.List;

public class SceneConfig {
    private final List<AdStrategy> config = new ArrayList<>();

    public List<AdStrategy> getConfig() {
        return config;
    }
}
