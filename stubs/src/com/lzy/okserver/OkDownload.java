// Stand-in for OkServer's download manager (com.lzy.okserver.OkDownload): the tasks by tag and the download folder.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private String folder;

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /**
     * A new task always replaces any task with the same tag here; the library returns the existing
     * task for that tag instead.
     */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.url;
        progress.folder = INSTANCE.folder;
        DownloadTask task = new DownloadTask(progress);
        INSTANCE.taskMap.put(tag, task);
        return task;
    }

    /** A task for each stored download, the known one where there is one. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (Progress progress : progressList) {
            DownloadTask task = INSTANCE.taskMap.get(progress.tag);
            if (task == null) {
                task = new DownloadTask(progress);
                INSTANCE.taskMap.put(progress.tag, task);
            }
            tasks.add(task);
        }
        return tasks;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }
}
