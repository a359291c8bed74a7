/*
 * Creates, in its constructor, one network manager with its base URL set, one database helper and
 * one Rx manager from the given context; the getters hand back those same instances and never
 * create new ones, so callers share whatever state each holds.
 */
package com.bm.culturalclub.common.utils;

import android.content.Context;

import com.bm.library.DataManager;
import com.bm.library.RxManager;
import com.bm.library.data.DatabaseHelper;

/**
 * 描述：数据管理中心
 */
public class DataRepository {
    private Context mContext;
    private DataManager mDataManager;
    private DatabaseHelper mDatabaseHelper;

    private RxManager rxManager;

    /**
     * 初始化网络、数据库和Rx管理
     * @param context
     */
    public DataRepository(Context context){
        mContext=context;
        mDataManager=new DataManager(context);

        mDataManager.setHttpBaseUrl("https://api.example/api/");
        mDatabaseHelper=new DatabaseHelper(context);

        rxManager=new RxManager();
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    public DatabaseHelper getDatabaseHelper() {
        return mDatabaseHelper;
    }

    public RxManager getRxManager() {
        return rxManager;
    }
}
