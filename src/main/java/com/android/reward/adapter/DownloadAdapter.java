/*
 * Lists downloadable apps. Each row shows an icon, a name, a description and a size, and its
 * progress bar works as the action button. Downloads are OkDownload tasks keyed by download link.
 * convert reattaches a row to an existing task, registering a listener and drawing its progress,
 * or else resets the row. Clicking the bar creates or reuses a task and then starts, pauses,
 * installs or opens according to its status. TaskProgressListener redraws the holder while the
 * holder still shows the same link. On finish it installs the APK and grants the reward for task
 * 8.
 */
package com.android.reward.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import alroto.younearme.videoshow.R;

import com.android.reward.bean.DownloadBean;
import com.android.reward.dao.RewardDbHelp;
import com.android.reward.dao.RewardDbHelperImpl;
import com.android.reward.dao.RewardTask;
import com.android.reward.util.ConfigInit;
import com.android.reward.util.EnvironmentUtil;
import com.android.reward.util.FileUtil;
import com.android.reward.util.ToastUtil;
import com.android.reward.view.FlikerProgressBar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import lib.reward.core.task.RewardListener;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<DownloadBean, DownloadAdapter.ViewHolder> {

    /**
     * Filled only by restoreTasks. convert iterates it whenever OkDownload has no task for a link,
     * so restoreTasks must run before rows are bound.
     */
    public List<DownloadTask> tasks;

    public DownloadAdapter(List<DownloadBean> data) {
        super(R.layout.item_download, data);
    }

    @Override
    public void convert(@NonNull final ViewHolder holder, final DownloadBean item) {
        if (item == null) {
            return;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // bindItem runs before the early returns, so text, icon and the bar's click handler are
        // set even for rows without a link.
        holder.bindItem(holder, item);
        holder.flikerProgressBar.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(item.getAppDownLink())) {
            return;
        }

        // A fresh listener is registered under the link as tag, and the holder's link is set to
        // match, so that listener's link check passes for this row.
        if (OkDownload.getInstance().hasTask(item.getAppDownLink())) {
            DownloadTask downloadTask = OkDownload.getInstance().getTask(item.getAppDownLink());
            downloadTask.register(new TaskProgressListener(item.getAppDownLink(), holder));
            holder.setTask(downloadTask);
            holder.setDownloadLink(item.getAppDownLink());
            holder.flikerProgressBar.setVisibility(View.VISIBLE);
            Progress progress = downloadTask.progress;
            holder.updateProgress(progress, item.getPackageName());
        } else {
            boolean found = false;
            // Falls back to the tasks restored from the download database, matched by tag against
            // the link.
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).progress.tag.equals(item.getAppDownLink())) {
                    DownloadTask downloadTask = OkDownload.getInstance().getTask(item.getAppDownLink());
                    downloadTask.register(new TaskProgressListener(item.getAppDownLink(), holder));
                    holder.setTask(downloadTask);
                    holder.setDownloadLink(item.getAppDownLink());
                    holder.flikerProgressBar.setVisibility(View.VISIBLE);

                    Progress progress = downloadTask.progress;
                    holder.updateProgress(progress, item.getPackageName());
                    found = true;
                    break;
                }
            }
            // With no task, the holder's link becomes null. Listeners registered earlier for this
            // holder then fail their link check and stop redrawing it.
            if (!found) {
                holder.flikerProgressBar.setVisibility(View.VISIBLE);
                holder.setTask(null);
                holder.setDownloadLink(null);

                // An app that is already installed shows the open label even though nothing was
                // downloaded.
                if (EnvironmentUtil.checkAPP(ConfigInit.getApplication(), item.getPackageName())) {
                    holder.flikerProgressBar.setText("打开");
                }
            }
        }
    }

    public void restoreTasks() {
        // Rebuilds the task list from every record in the OkGo download database.
        // notifyDataSetChanged rebinds all rows against it.
        tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
        notifyDataSetChanged();
    }

    /**
     * Listeners are created with the download link as tag, the same value as progress.tag, so each
     * task drops the listener it registered under that tag.
     */
    public void unregisterAllTasks() {
        Collection<DownloadTask> collection = OkDownload.getInstance().getTaskMap().values();
        for (DownloadTask task : collection) {
            task.unRegister(task.progress.tag);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_ic)
        public AppCompatImageView iv_icon;
        @BindView(R.id.tv_title)
        public AppCompatTextView tv_name;
        @BindView(R.id.tv_desc)
        public AppCompatTextView tv_des;
        @BindView(R.id.tv_apkSize)
        public AppCompatTextView tv_size;
        @BindView(R.id.text_progress)
        public FlikerProgressBar flikerProgressBar;
        @BindView(R.id.btn_download)
        public AppCompatTextView btnDownload;

        /**
         * Set from convert or the click handler. downloadLink is what TaskProgressListener
         * compares against to decide whether this holder still belongs to its task.
         */
        public DownloadTask task;
        public String downloadLink;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        /**
         * task must be non-null; the click handler sets it just before calling. NONE, PAUSE and
         * ERROR start the task, LOADING pauses it, and FINISH opens the app if installed or
         * installs the APK otherwise. WAITING only triggers a redraw.
         */
        public void handleTaskAction(final String packageName) {
            Progress progress = task.progress;
            if (progress.status == Progress.LOADING || progress.status == Progress.PAUSE) {
                // toggleStop runs only for LOADING or PAUSE, before the task changes state.
                flikerProgressBar.toggleStop();
            }
            if (progress.status == Progress.NONE || progress.status == Progress.PAUSE || progress.status == Progress.ERROR) {
                task.start();
            } else if (progress.status == Progress.LOADING) {
                task.pause();
            } else if (progress.status == Progress.FINISH) {
                // The app counts as installed if either the package read from the downloaded APK
                // or the row's package name is present.
                if (EnvironmentUtil.checkAPP(ConfigInit.getApplication(), EnvironmentUtil.getApkPkgNameByFile(ConfigInit.getApplication(), progress.filePath))
                        || EnvironmentUtil.checkAPP(ConfigInit.getApplication(), packageName)) {
                    // Prefers the package read from the file and falls back to the row's package
                    // name when that read comes back empty.
                    String pkg = TextUtils.isEmpty(EnvironmentUtil.getApkPkgNameByFile(ConfigInit.getApplication(), progress.filePath)) ? packageName :
                            EnvironmentUtil.getApkPkgNameByFile(ConfigInit.getApplication(), progress.filePath);
                    EnvironmentUtil.openApp(ConfigInit.getApplication(), pkg);
                } else {
                    EnvironmentUtil.Package.installApp(ConfigInit.getApplication(), new File(progress.filePath));
                }
            }

            updateProgress(progress, packageName);
        }

        public void updateProgress(Progress progress, String packageName) {
            // The bar takes the fraction as a truncated percentage: 0.456 draws 45.
            flikerProgressBar.setProgress((int) (progress.fraction * 100));
            switch (progress.status) {
                case Progress.NONE:
                    if (EnvironmentUtil.checkAPP(ConfigInit.getApplication(), packageName)) {
                        flikerProgressBar.setText("打开");
                    } else {
                        flikerProgressBar.setText("下载");
                    }
                    break;
                case Progress.PAUSE:
                    flikerProgressBar.setText("继续");
                    break;
                case Progress.LOADING:
                    // The label rounds instead: 0.456 * 100 + 0.5 = 46.1, which shows "46%" while
                    // the bar sits at 45.
                    flikerProgressBar.setText((int) (progress.fraction * 100 + 0.5f) + "%");
                    break;
                case Progress.WAITING:
                    flikerProgressBar.setText("等待");
                    break;
                case Progress.ERROR:
                    flikerProgressBar.setText("出错");
                    break;
                // Decides between open and install with the same two-package check that
                // handleTaskAction uses.
                case Progress.FINISH:

                    if (EnvironmentUtil.checkAPP(ConfigInit.getApplication(), EnvironmentUtil.getApkPkgNameByFile(ConfigInit.getApplication(), progress.filePath))
                            || EnvironmentUtil.checkAPP(ConfigInit.getApplication(), packageName)) {
                        flikerProgressBar.setText("打开");
                    } else {
                        flikerProgressBar.setText("安装");
                    }

                    break;
            }
        }

        public void setDownloadLink(String downloadLink) {
            this.downloadLink = downloadLink;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void bindItem(final ViewHolder holder, final DownloadBean bean) {
            holder.tv_name.setText(bean.getAppName());
            Glide.with(ConfigInit.getApplication()).load(bean.getAppIcon()).placeholder(R.mipmap.icon_about).into(holder.iv_icon);
            holder.tv_des.setText(bean.getAppState());
            // Long.parseLong throws NumberFormatException when the size string is not an integer,
            // so appSize must be numeric.
            holder.tv_size.setText(FileUtil.formatFileSize(Long.parseLong(bean.getAppSize())));
            holder.flikerProgressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(bean.getAppDownLink())) {
                        Toast.makeText(v.getContext(), "下载链接不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DownloadTask task;
                    // A new task uses the link both as the OkGo GET target and as the task tag.
                    // save() records it in the download database that restoreTasks reads. An
                    // existing task is reused without registering another listener here.
                    if (!OkDownload.getInstance().hasTask(bean.getAppDownLink())) {
                        GetRequest<File> request = OkGo.get(bean.getAppDownLink());
                        task = OkDownload.request(bean.getAppDownLink(), request).save().register(new TaskProgressListener(bean.getAppDownLink(), holder));
                    } else {
                        task = OkDownload.getInstance().getTask(bean.getAppDownLink());
                    }
                    // Both values are set before handleTaskAction, which dereferences task and
                    // relies on the holder matching the listener's tag.
                    holder.setTask(task);
                    holder.setDownloadLink(bean.getAppDownLink());
                    holder.handleTaskAction(bean.getPackageName());
                }
            });
        }
    }

    /**
     * Each instance is tied to one holder, and its tag is the download link it was created with.
     */
    public class TaskProgressListener extends DownloadListener {

        public ViewHolder viewHolder;

        public TaskProgressListener(Object tag, ViewHolder viewHolder) {
            super(tag);
            this.viewHolder = viewHolder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // the holder may have been rebound to another item's link
            if (tag != viewHolder.getDownloadLink()) {
                return;
            }
            if (progress.status == Progress.LOADING) {
                progress.status = Progress.LOADING;
            }
            // The empty package name means a FINISH redraw judges installation only by the package
            // read from the downloaded file.
            viewHolder.updateProgress(progress, "");
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; this listener does not redraw the bar on error.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The APK is installed from progress.filePath as soon as the download finishes.
            EnvironmentUtil.Package.installApp(ConfigInit.getApplication(), new File(progress.filePath));
            ToastUtil.showToast("下载完成");

            RewardDbHelp dbHelp = new RewardDbHelperImpl();
            // The result is dereferenced, so task 8 must already be stored in the database, as
            // loadRewardTasks does after login. Its reward amount is what gets granted.
            RewardTask task = dbHelp.queryRewardTaskById(8);
            RewardListener.reward(ConfigInit.getApplication(), 8, task.getRewardNum(), "");
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

}
