/*
 * Stores favorited video beans in a greenDAO table taken from the application's DaoSession.
 * toggleFavorite looks the bean up by content id, inserting it with the current time when absent
 * and deleting the stored row when present, and shows a toast and sends event 100 or 101 to match.
 * Lookups return the first matching row or null.
 */
package app.video.data;

import com.android.weishow.MyApplication;
import com.android.weishow.video.bean.DaoSession;
import com.android.weishow.video.bean.TiktokBean;
import com.android.weishow.video.bean.TiktokBeanDao;

import lib.base.core.event.EventBusUtil;
import app.util.ToastUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class VideoRepositoryImpl implements VideoRepository {
    public DaoSession daoSession;
    public TiktokBeanDao tiktokBeanDao;
    public VideoRepositoryImpl(){
        // The application's daoSession must already be set when this constructor runs.
        daoSession = MyApplication.getInstance().daoSession;
        tiktokBeanDao = daoSession.getTiktokBeanDao();
    }
    @Override
    public List<TiktokBean> loadAll() {
        return tiktokBeanDao.queryBuilder().list();
    }

    public void deleteByContentId(String contentId){
        // Deletes only the first row found for the content id; nothing happens when none matches.
        TiktokBean tiktokBean = findByContentId(contentId);
        if(tiktokBean != null){
            tiktokBeanDao.delete(tiktokBean);
        }
    }

    /**
     * 触发收藏
     */
    @Override
    public boolean toggleFavorite(TiktokBean bean) {
        // Returns true when the bean is now saved and false when it was removed.
        if(findByContentId(bean.getContentId()) == null){
            //add
            bean.setCreateTime(System.currentTimeMillis());
            tiktokBeanDao.insert(bean);
            ToastUtils.show("收藏成功");
            EventBusUtil.sendEvent(100);
            return true;
        }else {
            deleteByContentId(bean.getContentId());
            ToastUtils.show("取消收藏");
            EventBusUtil.sendEvent(101);
            return false;
        }
    }

    @Override
    public TiktokBean findByContentId(String contentId){
        QueryBuilder<TiktokBean> tiktokBeanQueryBuilder = tiktokBeanDao.queryBuilder();
        tiktokBeanQueryBuilder.where(TiktokBeanDao.Properties.ContentId.eq(contentId));
        List<TiktokBean> tiktokBeans = tiktokBeanQueryBuilder.build().list();
        // When several rows share a content id, only the first one listed is returned.
        if (tiktokBeans != null && tiktokBeans.size() > 0){
            return tiktokBeans.get(0);
        }else {
            return null;
        }
    }



}
