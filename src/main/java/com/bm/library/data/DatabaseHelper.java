/*
 * Opens a single ORMLite SQLite database file at version 1 and leaves both creation and upgrade
 * empty, so every schema step happens in the DAOs instead.
 */
package com.bm.library.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 数据库。表由各个BaseDao按自己的实体类在使用前创建（库里不认识app的实体类）。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "culturalclub.db";
    /**
     * onUpgrade below does nothing, so raising this number alone changes no table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // The application context is stored instead of the caller's, so the helper never holds on
        // to an activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created by BaseDao with TableUtils.createTableIfNotExists.
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
