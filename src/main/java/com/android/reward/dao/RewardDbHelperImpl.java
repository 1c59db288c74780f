/*
 * Implements the reward store on one greenDAO session taken from DaoManager when the object is
 * built. Each insert of the user, the rates or the tasks first deletes every row of its table, so
 * each table holds only the latest write. Task updates are matched by task id, not by row id.
 */
package com.android.reward.dao;

import com.android.reward.gen.AppUserDao;
import com.android.reward.gen.DaoSession;
import com.android.reward.gen.ExchangeRateDao;
import com.android.reward.gen.RewardTaskDao;
import com.android.reward.util.DaoManager;

import java.util.List;

/**
 * RewardDbHelp on greenDAO. One user is kept: a new one replaces the old. The rate and task lists
 * from the server replace the stored lists.
 */
public class RewardDbHelperImpl implements RewardDbHelp {
    /**
     * The session is read once, at construction, so DaoManager.init must have run before this
     * class is created or the field stays null.
     */
    private final DaoSession session = DaoManager.getDaoSession();

    @Override
    public void insertAppUser(AppUser user) {
        AppUserDao dao = session.getAppUserDao();
        dao.deleteAll();
        dao.insert(user);
    }

    @Override
    public AppUser queryAppUser() {
        List<AppUser> users = session.getAppUserDao().queryBuilder().limit(1).list();
        // With no user row this returns null; limit(1) reads only the first row even if more
        // exist.
        return users.isEmpty() ? null : users.get(0);
    }

    @Override
    public void updateAppUser(AppUser user) {
        session.getAppUserDao().update(user);
    }

    @Override
    public void deleteAppUser() {
        session.getAppUserDao().deleteAll();
    }

    @Override
    public void insertExchangeRate(List<ExchangeRate> rates) {
        ExchangeRateDao dao = session.getExchangeRateDao();
        dao.deleteAll();
        dao.insertInTx(rates);
    }

    @Override
    public List<ExchangeRate> queryExchangeRate() {
        return session.getExchangeRateDao().loadAll();
    }

    @Override
    public void insertRewardTask(List<RewardTask> tasks) {
        RewardTaskDao dao = session.getRewardTaskDao();
        dao.deleteAll();
        dao.insertInTx(tasks);
    }

    @Override
    public List<RewardTask> queryRewardTask() {
        return session.getRewardTaskDao().loadAll();
    }

    @Override
    public RewardTask queryRewardTaskById(int taskId) {
        return session.getRewardTaskDao().queryBuilder()
                .where(RewardTaskDao.Properties.TaskId.eq(taskId)).limit(1).unique();
    }

    /** Stores the task's counts on the row with the same task id. */
    @Override
    public void updateRewardTaskById(RewardTask task) {
        RewardTask stored = queryRewardTaskById(task.getTaskId());
        if (stored != null) {
            // Copies the stored row's primary key onto the incoming task so that greenDAO updates
            // that row; if no row has the task id, nothing is written.
            task.setId(stored.getId());
            session.getRewardTaskDao().update(task);
        }
    }
}
