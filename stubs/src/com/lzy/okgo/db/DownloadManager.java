// Stand-in for OkGo's download table (com.lzy.okgo.db): the Progress of every download, kept in a JSON file in the
// app's files folder so that downloads are known again after a restart.
package com.lzy.okgo.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    private Map<String, Progress> rows;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        // Rows come back in the order they were first stored; the library's table query sorts them
        // by date.
        return new ArrayList<>(rows().values());
    }

    public synchronized void replace(Progress progress) {
        rows().put(progress.tag, progress);
        File file = file();
        if (file == null) {
            return;
        }
        try (Writer out = new FileWriter(file)) {
            new Gson().toJson(rows.values(), out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Map<String, Progress> rows() {
        if (rows == null) {
            rows = new LinkedHashMap<>();
            File file = file();
            if (file != null && file.exists()) {
                try (Reader in = new FileReader(file)) {
                    List<Progress> list = new Gson().fromJson(in, new TypeToken<List<Progress>>() {}.getType());
                    for (Progress p : list) {
                        rows.put(p.tag, p);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rows;
    }

    private static File file() {
        return OkGo.getInstance().getContext() == null ? null
                : new File(OkGo.getInstance().getContext().getFilesDir(), "okdownload.json");
    }
}
