package ad.sdk.core.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.litre.openad.bean.SceneConfig;

import lib.ad.sdk.config.AdConfigManager;

/**
 * An ad request: the scene (ad type), the activity, the ad size and the container.
 */
public class AdRequest {
    public Activity activity;
    public String category;
    public int[] adSize;
    public ViewGroup container;
    public Object extra;

    public Activity getActivity() {
        return activity;
    }

    public int[] getAdSize() {
        return adSize;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** The scene's name, e.g. "splash". */
    public String getCategory() {
        return category;
    }

    public Object getExtra() {
        return extra;
    }

    /** The strategies configured for this request's scene, or null when there are none. */
    public SceneConfig getSceneConfig() {
        return AdConfigManager.getInstance().getSceneConfig(category);
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public void setActivity(Activity activity) {
            request.activity = activity;
        }

        public void setAdType(String scene) {
            request.category = scene;
        }

        public void setAdSize(int[] size) {
            request.adSize = size;
        }

        public void setContainer(ViewGroup container) {
            request.container = container;
        }

        public AdRequest build() {
            return request;
        }
    }
}
