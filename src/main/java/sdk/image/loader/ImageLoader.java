/*
 * Wraps one Glide request so that a call chain can fill it in step by step. with binds to the
 * activity, load creates the request, crop and placeholder replace it with the builder each
 * returns, and into starts it.
 */
package sdk.image.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads an image into a view on Glide: with(activity).load(url).crop().placeholder(res).into(view).
 */
public class ImageLoader {

    private final RequestManager manager;
    private RequestBuilder<Drawable> request;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    /**
     * Must be called first, since crop, placeholder and into all use the request set here, which
     * is null before.
     */
    public ImageLoader load(String url) {
        request = manager.load(url);
        return this;
    }

    public ImageLoader crop() {
        request = request.centerCrop();
        return this;
    }

    public ImageLoader placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
