package lib.ad.sdk.util;

import com.litre.openad.bean.SceneConfig;

import ad.sdk.core.model.AdResult;

/**
 * Checks whether a scene has an ad config with strategies to try: code 0 if so, 1 if not.
 */
public class AdRequester {

    public static AdResult checkScene(SceneConfig config, String scene, Object extra) {
        if (config == null || config.getConfig().isEmpty()) {
            return new AdResult(1, scene + " has no ad config");
        }
        return new AdResult(0, scene + " has " + config.getConfig().size() + " strategies");
    }
}
