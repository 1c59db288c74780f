/*
 * Declares loading all saved video beans, lookup by content id, and toggling a favorite.
 */
package app.video.data;

import com.android.weishow.video.bean.TiktokBean;

import java.util.List;

public interface VideoRepository {

    List<TiktokBean> loadAll();

    TiktokBean findByContentId(String contentId);

    boolean toggleFavorite(TiktokBean bean);

}
