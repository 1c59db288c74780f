package com.android.weishow.video.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * One video of the feed (list.php) and, stored, one favourite.
 */
@Entity
public class TiktokBean {

    @Id(autoincrement = true)
    private Long id;
    private String contentId;
    private String title;
    private String url;
    private String thumbUrl;
    private String avatar;
    private String authorId;
    private int upNum;
    private int like;
    private int type;
    private long createTime;

    @Generated(hash = 1372963540)
    public TiktokBean(Long id, String contentId, String title, String url, String thumbUrl, String avatar,
            String authorId, int upNum, int like, int type, long createTime) {
        this.id = id;
        this.contentId = contentId;
        this.title = title;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.avatar = avatar;
        this.authorId = authorId;
        this.upNum = upNum;
        this.like = like;
        this.type = type;
        this.createTime = createTime;
    }

    @Generated(hash = 1588522372)
    public TiktokBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentId() {
        return this.contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getUpNum() {
        return this.upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getLike() {
        return this.like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
