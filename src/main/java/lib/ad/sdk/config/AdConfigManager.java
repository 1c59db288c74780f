package lib.ad.sdk.config;

import com.litre.openad.bean.SceneConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.ad.sdk.util.AdLog;

/**
 * Holds the ad config: for each scene ("splash", "interstitial", ...) the strategies the loaders walk.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final Map<String, SceneConfig> scenes = new ConcurrentHashMap<>();

    protected AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Takes the config named key: its scenes as read by AdConfigParser.parse (none if null). */
    public void init(String key, Map<String, SceneConfig> sceneConfigs) {
        scenes.clear();
        if (sceneConfigs != null) scenes.putAll(sceneConfigs);
        AdLog.log("ad config " + key + ": " + scenes.keySet());
    }

    public SceneConfig getSceneConfig(String scene) {
        return scene == null ? null : scenes.get(scene);
    }

    /** A position is named by its scene. */
    public String resolvePosition(String position) {
        return position;
    }
}
