package app.module.reward.listener;

/** Another name of lib.reward.core.task.RewardListener. */
public class RewardListener extends lib.reward.core.task.RewardListener {
}
