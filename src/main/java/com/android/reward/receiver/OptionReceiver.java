/*
 * Reacts to a package-installed broadcast by comparing the new package name with the package of
 * each saved download's APK file. For each match it looks up reward task 8 in the local database,
 * grants that task's reward amount, and shows a toast with the package name.
 */
package com.android.reward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.util.ConfigInit;
import com.android.reward.util.EnvironmentUtil;
import com.android.reward.util.ToastUtil;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import lib.reward.core.task.RewardListener;

import java.util.List;

public class OptionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ((Intent.ACTION_PACKAGE_ADDED).equals(intent.getAction())) {
            // For a package URI such as package:com.example.app, the scheme-specific part is the
            // bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();

            // Rebuilds download tasks from every record the download manager has stored; with
            // none, the loop is skipped and nothing is rewarded.
            List<DownloadTask> tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
           if (tasks.size() > 0) {
                for (DownloadTask task : tasks) {
                    if (packageName.equals(EnvironmentUtil.getApkPkgNameByFile(context,task.progress.filePath))) {
                        // The task id 8 is fixed here. If two saved downloads resolve to the same
                        // package, the reward is granted once per match.
                        RewardTask rewardTask = new RewardDbHelperImpl().queryRewardTaskById(8);
                        RewardListener.reward(ConfigInit.getApplication(), 8, rewardTask.getRewardNum(),"");
                        ToastUtil.showToast("安装成功"+packageName);
                    }

                }
            }
        }
    }
}
