/*
 * A greenDAO open helper that passes the context, database name and cursor factory to
 * DaoMaster.OpenHelper; upgrades run no statements.
 */
package com.android.reward.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.reward.gen.DaoMaster;
import org.greenrobot.greendao.database.Database;

public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs no statements on a version change, so existing tables and rows stay as they were
     * whatever oldVersion and newVersion are.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
