package com.android.reward.bean;

import com.android.reward.dao.RewardTask;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A group header of the task list (view type 0) with the group's tasks under it. */
public class RewardTaskMulti extends AbstractExpandableItem<RewardTask> implements MultiItemEntity {
    public String header;

    public RewardTaskMulti(String header) {
        this.header = header;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
