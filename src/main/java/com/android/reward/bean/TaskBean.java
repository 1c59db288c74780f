/*
 * Data holders for task groups. TaskBean pairs a group name with a list of RewardTask entries. The
 * nested TaskListBean is a separate flat record holding a task's button text and hue, reward
 * amount and type, progress counts, titles and user id. TaskBean's own list holds RewardTask, not
 * TaskListBean, so the two types are not linked by this class.
 */
package com.android.reward.bean;

import com.android.reward.dao.RewardTask;

import java.util.List;

public class TaskBean {

    public String taskName;

    public List<RewardTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<RewardTask> taskList) {
        this.taskList = taskList;
    }

    /**
     * The field is declared after its accessors but is an ordinary public list that may be null
     * when never set.
     */
    public List<RewardTask> taskList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }


    /**
     * Flat record for one task entry. Every field is public and has a matching getter and setter,
     * with no checks on the values.
     */
    public static class TaskListBean {

        public int buttonHueId;
        public String buttonHueName;
        public String buttonName;
        public int rewardNum;
        public int rewardType;
        /**
         * Progress is stored as two separate counts. For example, a finish count of 2 with a task
         * count of 5 is kept as is; nothing here compares or clamps them.
         */
        public int taskFinishNum;
        public int taskId;
        public int taskNum;
        public String taskSubtitle;
        public String taskTitle;
        /**
         * The user id is held as a string, while the task id is an int.
         */
        public String userId;

        public int getButtonHueId() {
            return buttonHueId;
        }

        public String getButtonHueName() {
            return buttonHueName;
        }

        public String getButtonName() {
            return buttonName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getTaskFinishNum() {
            return taskFinishNum;
        }

        public int getTaskId() {
            return taskId;
        }

        public int getTaskNum() {
            return taskNum;
        }

        public String getTaskSubtitle() {
            return taskSubtitle;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getUserId() {
            return userId;
        }

        public void setButtonHueId(int buttonHueId) {
            this.buttonHueId = buttonHueId;
        }

        public void setButtonHueName(String buttonHueName) {
            this.buttonHueName = buttonHueName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setTaskFinishNum(int taskFinishNum) {
            this.taskFinishNum = taskFinishNum;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setTaskNum(int taskNum) {
            this.taskNum = taskNum;
        }

        public void setTaskSubtitle(String taskSubtitle) {
            this.taskSubtitle = taskSubtitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
