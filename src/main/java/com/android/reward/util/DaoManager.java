package com.android.reward.util;

import android.app.Application;

import com.android.reward.gen.DaoMaster;
import com.android.reward.gen.DaoSession;

/** Opens the reward database once, at start, and hands out its session. */
public class DaoManager {
    private static DaoSession daoSession;

    public static void init(Application application) {
        MySqlLiteOpenHelper helper = new MySqlLiteOpenHelper(application, "reward.db", null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
