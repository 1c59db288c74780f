/*
 * Provides a lazily created singleton that hands out service objects and sends a list request.
 * getModel keeps one instance per class in a map of soft references keyed by the class's simple
 * name, building a new one through the no-argument constructor when none is cached or the cached
 * one was collected. requestList posts code and key as form fields through the shared
 * HttpClientHolder, with replies parsed as BaseResponse.
 */
package app.net;

import com.android.weishow.net.http.BaseResponse;

import app.log.core.LoggerFactory;
import app.feedback.FeedbackService;
import app.feedback.FeedbackServiceImpl;
import app.net.http.HttpClientHolder;
import app.net.http.JsonCallback;
import app.net.http.ResponseCallback;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ApiManager {

    public static ApiManager instance;

    /**
     * Maps a class's simple name to a soft reference, so a cached service can be collected under
     * memory pressure and is then rebuilt on the next request.
     */
    public Map<String, SoftReference> cache = new HashMap<>();

    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    public FeedbackService getFeedbackService() {
        // getModel keys the cache by cls.getSimpleName(), not by its key argument; here both are
        // the same string.
        return getModel(FeedbackServiceImpl.class.getSimpleName(), FeedbackServiceImpl.class);
    }

    /**
     * 初始化获取列表
     */
    public void requestList(String code, String key, ResponseCallback<BaseResponse> callback) {
        JsonCallback<BaseResponse> jsonCallback = new JsonCallback<>(BaseResponse.class, callback);

        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("key", key);

        String url = Servers.url("http://videos.example/weinshow/list.php");
        HttpClientHolder.getInstance().post(url, params, jsonCallback);
    }

    /**
     * 根据传递的类名获取相应的对象，方法未调用或者已经被回收都重新创建
     */
    @SuppressWarnings("unchecked")
    public <T> T getModel(String key, Class<T> cls) {
        // Stays null if construction throws; the exception is printed and null is returned to the
        // caller.
        T model = null;
        try {
            // 从缓存中取软引用的对象
            SoftReference refObj = cache.get(cls.getSimpleName());
            // 如果没有软引用，或者从软引用中得到的对象是null
            if (refObj == null || refObj.get() == null) {
                // Requires an accessible no-argument constructor; any exception it throws is
                // caught below.
                model = cls.newInstance();
                // 重新构建一个软引用，并放入缓存
                refObj = new SoftReference(model);
                cache.put(cls.getSimpleName(), refObj);
                LoggerFactory.debug("model is create");
            } else {
                // The referent is read again here; if it was collected after the null check above,
                // null is returned.
                model = (T) refObj.get();
                LoggerFactory.debug("model is cache");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
