package ad.sdk.core.adapter.nativead;

/**
 * The dislike choice on a native ad: a reason picked (onDislikeSelected, as a click) or cancelled.
 */
public class BannerAdCallback {
    public void onClick() {
    }

    public void onCancel() {
    }

    public void onDislikeSelected() {
        onClick();
    }
}
