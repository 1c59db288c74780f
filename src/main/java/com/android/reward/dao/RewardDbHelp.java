package com.android.reward.dao;

import java.util.List;

/** The reward database: the signed-in user, the exchange rates and the reward tasks. */
public interface RewardDbHelp {
    void insertAppUser(AppUser user);

    AppUser queryAppUser();

    void updateAppUser(AppUser user);

    void deleteAppUser();

    void insertExchangeRate(List<ExchangeRate> rates);

    List<ExchangeRate> queryExchangeRate();

    void insertRewardTask(List<RewardTask> tasks);

    List<RewardTask> queryRewardTask();

    RewardTask queryRewardTaskById(int taskId);

    void updateRewardTaskById(RewardTask task);
}
